/*
 * Runs the second step of phone registration. The phone number is not typed here but read back
 * with LoginUtils.getLoginName, and this screen takes the SMS code and the password twice. On
 * open, the get-code link starts disabled while a CountdownTask ticks every second on
 * countdownTimer; resetCountdown and createCountdownTask let other classes in the package stop it
 * and prepare a fresh task. register sends a GET built by RequestParamsUtil and hands the reply to
 * a PhoneRegisterListener. A second timer, handler and clock task are kept for the step after
 * registration, and the finish button leaves through nextIntent.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.RequestParamsUtil;
import com.garrevik.jiankemall.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

// 手机注册

public class PCRegisterByPhoneActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView backButton;// 返回键
    private TextView titleText;// 标题
    private ImageView rightIcon;// 标题栏右侧图标

    LinearLayout phoneLayout;// 手机号输入框布局
    private EditText codeEdit;// 验证码输入框
    TextView getCodeText;// 获取验证码
    private EditText passwordEdit;// 注册密码
    private EditText confirmPasswordEdit;// 重复密码
    private CheckBox agreeCheckBox;// 同意用户协议
    private TextView agreementText;// 用户协议
    private Button registerButton;// 注册
    LinearLayout countdownLayout;// 倒计时
    TextView countdownText;// 倒计时文本
    private Button finishButton;// 完成
    /**
     * This class never assigns nextIntent, yet the finish button passes it straight to
     * startActivity, so it must be set before that button can be tapped.
     */
    Intent nextIntent;// 下一步需要开启的意图

    /**
     * This is the start value for the post-registration countdown. timerHandler and clockTask each
     * hold this activity, and timer is cancelled on back press and on the finish button.
     */
    int countdownSeconds = 3;
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new CountdownHandler(this);
    Timer timer = new Timer();
    TimerTask clockTask = new ClockTickTask(this);

    // 获取验证码倒计时参数
    int countdownTotal = 120;
    /**
     * Drives the get-code countdown. countdownTotal starts at 120, but resetCountdown sets it to
     * 60, not back to 120.
     */
    Timer countdownTimer = new Timer();
    TimerTask countdownTask = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.addActivity(this);
        setContentView(R.layout.pc_register_by_phone_activity);
        initViews();
    }

    /**
     * Unlike register, this method does not show the loading dialog. The phone is appended to the
     * query unchanged, and the full URL, phone included, is logged.
     */
    private void sendVerificationCode(String phone) {
        String url = getResources().getString(R.string.server_base_url)
                + "/PersonalCenter/userRegisterGetVerificationCode?loginName=" + phone;
        LogUtil.log("url", "获取验证码url-------" + url);
        addRequest(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                createCodeListener(), createErrorListener()));
    }

    private void register(String authCode, String password) {
        // The login name is read once and given both to the URL and to the listener, so the
        // listener sees the same name that was sent.
        String loginName = LoginUtils.getLoginName(this);
        String url = RequestParamsUtil.getPhoneRegisterUrl(loginName, authCode, password,
                LoginUtils.getToken(this), CommonUtils.getClientInfo(this));
        // Only the part before the first '?' is logged, which leaves the code, password and token
        // out of the log.
        LogUtil.log("url", "注册url------" + url.split("\\?", 2)[0]);
        loadingDialog.show();
        addRequest(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                createRegisterListener(loginName), createErrorListener()));
    }

    private Response.Listener<JSONObject> createRegisterListener(String loginName) {
        return new PhoneRegisterListener(this, loginName);
    }

    // 初始化控件
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.pc_navgiate_left_button);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.pc_navigate_title);
        titleText.setText("会员注册");
        rightIcon = (ImageView) findViewById(R.id.pc_navigate_right_icon);
        rightIcon.setVisibility(View.INVISIBLE);

        phoneLayout = (LinearLayout) findViewById(R.id.repeat_phone_number_layout);
        codeEdit = (EditText) findViewById(R.id.register_phone_code_edit);
        getCodeText = (TextView) findViewById(R.id.register_get_phone_code_text);
        getCodeText.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.register_phone_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.register_phone_confirm_pass_edit);
        registerButton = (Button) findViewById(R.id.find_pass_confirm_button);
        registerButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.register_agree_checkbox);
        agreementText = (TextView) findViewById(R.id.register_use_protocol_text);
        agreementText.setText(Html.fromHtml("同意<font color='#539ad6'>乐康网用户协议</font>"));
        agreementText.setOnClickListener(this);

        // 倒计时控件
        countdownLayout = (LinearLayout) findViewById(R.id.countdown_layout);
        countdownText = (TextView) findViewById(R.id.countdown_text);
        finishButton = (Button) findViewById(R.id.find_pass_third_confirm_button);
        finishButton.setOnClickListener(this);

        // 第一步获取验证码按钮初始为不可用状态
        getCodeText.setEnabled(false);
        // A java.util.TimerTask can be scheduled only once, so a fresh task is built before
        // scheduling. The first tick comes after 10 ms and then every 1000 ms at a fixed rate.
        createCountdownTask();
        countdownTimer.scheduleAtFixedRate(countdownTask, 10, 1000);

    }

    private Response.Listener<JSONObject> createCodeListener() {
        return new PhoneCodeListener(this);
    }

    // 重置倒计时并取消当前的倒计时任务
    final void resetCountdown() {
        // Cancelling the task stops its ticks and leaves countdownTimer usable. A cancelled task
        // cannot be scheduled again, so createCountdownTask must run before the next
        // scheduleAtFixedRate.
        countdownTotal = 60;
        if (countdownTimer != null && countdownTask != null) {
            countdownTask.cancel();
        }
    }

    final void createCountdownTask() {
        countdownTask = new CountdownTask(this);
    }

    // 重写返回键，取消计时器
    @Override
    public void onBackPressed() {
        // Cancels only the post-registration timer, then calls finish() directly; the default back
        // handling is not invoked.
        timer.cancel();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pc_navgiate_left_button:// 返回
                finish();
                break;
            case R.id.register_use_protocol_text:// 用户协议
                startActivity(new Intent(this, PCUseAgreementActivity.class));
                break;
            case R.id.register_get_phone_code_text:// 获取验证码
                // The request uses the stored login name, not any field on this screen.
                sendVerificationCode(LoginUtils.getLoginName(this));
                break;
            case R.id.find_pass_confirm_button:
                String code = codeEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String confirmPass = confirmPasswordEdit.getText().toString().trim();
                // Exactly six characters are required, so "12345" and "1234567" are both rejected.
                // Only the first failing check is shown.
                if (code.length() != 6) {
                    ToastUtil.show(this, "请输入6位数的验证码");
                } else if (password.length() < 6) {
                    ToastUtil.show(this, "设置的密码不能小于6个字符");
                } else if (!password.equals(confirmPass)) {
                    ToastUtil.show(this, "两次输入的密码不一致");
                } else if (!agreeCheckBox.isChecked()) {
                    ToastUtil.show(this, "请先同意用户协议");
                } else {
                    CommonUtils.trackEvent(this, "submint_register_by_phone");
                    register(code, password);
                }
                break;
            case R.id.find_pass_third_confirm_button:
                timer.cancel();
                // Every activity in the CommonUtils list is finished first, and then nextIntent is
                // started.
                CommonUtils.finishAllActivities();
                startActivity(nextIntent);
                break;
        }
    }
}
