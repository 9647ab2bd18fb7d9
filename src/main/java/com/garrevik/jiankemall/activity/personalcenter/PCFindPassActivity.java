/*
 * One screen serves three phone-verification flows, chosen by the fromType intent extra: forgotten
 * password (0), changing the login account (1) and binding a phone (any other value). The user
 * requests an SMS code for the typed number, which starts a 60-second countdown on the get-code
 * button, and then submits the code. Both requests choose their URL and analytics event by
 * fromType and go through executeRequest with a JSON listener. A successful check either opens the
 * password-reset screen or swaps the form for a success panel. After a successful account change,
 * leaving the screen clears the stored login and sends a change_account broadcast instead of
 * simply finishing.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 找回密码页面
 */

public class PCFindPassActivity extends BaseActivity implements View.OnClickListener {

    /*
     * 修改账号---1 找回密码（忘记密码）---0 绑定手机---2
     */
    int fromType = 0;
    /**
     * Becomes true only after a successful code check in the account-change flow. From then on,
     * back, the system back key and the success button log the user out instead of just finishing.
     */
    boolean accountChanged = false;
    // 倒计时
    private int count = 60;
    /**
     * One Timer serves the activity's whole lifetime and is cancelled in onDestroy. count holds
     * the seconds left; it is written on the timer thread and read on the UI thread.
     */
    private Timer timer = new Timer();
    /**
     * Holds the countdown task built by startCountdown. It is replaced on each successful code
     * request and cancelled when count reaches zero.
     */
    private TimerTask task = null;
    // 子view
    private ImageView backButton, menuButton;
    private TextView titleView, callPhoneView;

    /**
     * 输入手机号的布局
     */
    private LinearLayout formLayout;
    private EditText phoneEdit, verificationCodeEdit;
    private TextView getCodeButton;
    private Button submitButton;
    /**
     * 密码修改成功的布局
     */
    private LinearLayout successLayout;
    private TextView successView;
    private Button goHomeButton;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_find_pass);
        // A missing fromType defaults to 0 (forgotten password). title is used only by the default
        // branch below and may be null.
        fromType = getIntent().getIntExtra("fromType", 0);
        title = getIntent().getStringExtra("title");
        initViews();
    }

    // 相应控件初始化
    private void initViews() {
        // 头部
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        // 输入手机号的页面
        formLayout = (LinearLayout) findViewById(R.id.llEditBoard);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        // Runs on every text change: as soon as the field's text is an email address, the email
        // recovery screen is opened with that address, so an address typed here is handed over
        // rather than sent as a phone number.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String account = phoneEdit.getText().toString().toString();
                if (CommonUtils2.isEmail(account)) {
                    Intent intent = new Intent(getApplication(), PCFindPassByEmailActivity.class);
                    intent.putExtra("email", account);
                    startActivity(intent);
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        verificationCodeEdit = (EditText) findViewById(R.id.etVerificationCode);

        getCodeButton = (TextView) findViewById(R.id.tvGetVerificationCode);
        getCodeButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        // 更改密码成功的页面
        successLayout = (LinearLayout) findViewById(R.id.llSuccessBoard);
        successView = (TextView) findViewById(R.id.tvSuccess);
        goHomeButton = (Button) findViewById(R.id.btnGoToHomePage);
        goHomeButton.setOnClickListener(this);
        callPhoneView = (TextView) findViewById(R.id.tvCallPhone);
        // 添加下划线
        callPhoneView.setText(Html.fromHtml(
                "<u>客服电话:"+ RemoteConfig.getServicePhone() +"</u>"));
        callPhoneView.setOnClickListener(this);

        // Sets the header, service-phone link and success texts for each flow. Case 0 keeps the
        // layout's success texts, and any value other than 0 or 1 gets the phone-binding texts,
        // using the title extra when it is non-empty.
        switch (fromType) {
            // 忘记密码
            case 0:
                titleView.setText("找回密码");
                submitButton.setText("下一步");
                break;
            // 修改账号
            case 1:
                titleView.setText("修改账号");
                callPhoneView.setVisibility(View.GONE);
                successView.setText("帐号修改成功");
                goHomeButton.setText("重新登录");
                break;
            // 绑定手机
            default:
                if (title != null && !"".equals(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText("绑定手机");
                }
                callPhoneView.setVisibility(View.GONE);
                goHomeButton.setText("返回");
                break;
        }
    }

    // 动作响应
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // After a successful account change, the stored account, auto-login and login
                // flags are cleared. Other screens are notified through the change_account
                // broadcast, and CommonUtils2 finishes the tracked activities.
                if (accountChanged) {
                    // 保存账号
                    AppPreferences.setLoginAccount(getApplication(), "");
                    AppPreferences.setAutoLogin(getApplication(), false);
                    // 保存登录状态
                    AppPreferences.setLogin(getApplication(), false);

                    // 清除登录账号
                    AppPreferences.clearLoginInfo(this);

                    sendBroadcast(new Intent("change_account"));
                    CommonUtils2.finishActivities();
                } else {
                    finish();
                }
                break;
            case R.id.btnSubmit:
                // 接下来要的效果是验证验证码
                final String authorCode = verificationCodeEdit.getText().toString().trim();
                // Only a six-character code is sent; for example, "12345" stops here with a toast
                // and no request is made.
                if (authorCode.length() != 6) {
                    ToastUtils.show(this, "请输入6位数的验证码");
                    break;
                }
                // The phone number sent for verification comes from
                // AppPreferences.getLastUserPhone, not from the phone field's current text.
                CommonUtils2.onEvent(this, "get_find_pass_verification_code");
                // 这里是已发送验证码的时候
                verifyCode(AppPreferences.getLastUserPhone(this), authorCode);
                break;
            case R.id.tvCallPhone:
                // 打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RemoteConfig.getServicePhone()));
                startActivity(intent);
                break;
            case R.id.tvGetVerificationCode:
                // 这里要发送获取验证码请求
                String phone = phoneEdit.getText().toString().trim();
                // An invalid number stops here with a toast, before any analytics event or
                // request.
                if (!CommonUtils2.isPhoneNumber(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号码");
                    break;
                }
                CommonUtils2.onEvent(this, "get_find_pass_verification_code");
                sendVerificationCode(phone);
                break;
            case R.id.btnGoToHomePage:
                // fromType 3 just closes, and 1 behaves like back. Every other value switches
                // MainActivity to its home tab and finishes everything else, or does nothing if
                // MainActivity is not on the stack.
                if (fromType == 3) {
                    finish();
                    break;
                } else if (fromType == 1) { // 修改账户返回
                    if (accountChanged) {
                        // 保存账号
                        AppPreferences.setLoginAccount(getApplication(), "");
                        AppPreferences.setAutoLogin(getApplication(), false);
                        // 保存登录状态
                        AppPreferences.setLogin(getApplication(), false);

                        // 清除登录账号
                        AppPreferences.clearLoginInfo(this);

                        sendBroadcast(new Intent("change_account"));
                        CommonUtils2.finishActivities();
                    } else {
                        finish();
                    }
                    break;
                }
                MainActivity mainActivity = (MainActivity) ActivityStackManager.getInstance().getActivity(
                        MainActivity.class);
                if (mainActivity != null) {
                    mainActivity.setMenuSelected("home");
                    CommonUtils2.finishActivities();
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                }
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 发送获取验证码请求
     */
    private void sendVerificationCode(String phone) {
        // The URL builder and analytics event follow fromType: 0 uses the find-password URL with
        // no extra event, 1 the account-change URL, and anything else the bind-phone URL. The
        // loading dialog is shown before the request and dismissed in the success listener.
        String urlString = null;
        if (fromType == 0) { // 忘记密码
            urlString = ApiUrls.AccountUrls.findPassVerificationCodeUrl(phone);
        } else if (fromType == 1) { // 修改账号
            CommonUtils2.onEvent(this,"change_loginname_get_verification_code");
            urlString = ApiUrls.AccountUrls.changeAccountVerificationCodeUrl(this, phone);
        }
        else {
            CommonUtils2.onEvent(getApplication(),"bind_phone_get_verification_code");
            urlString = ApiUrls.AccountUrls.bindPhoneVerificationCodeUrl(this, phone);
        }
        LogUtils2.log("url", "获取验证码url-----" + urlString);
        loadingDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(
                JsonObjectRequest.Method.GET, urlString, null,
                createSendCodeListener(phone), errorListener());
        executeRequest(request);
    }

    /**
     * 创建获取验证码的回调函数
     */
    private Response.Listener<JSONObject> createSendCodeListener(final String phone) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // optInt yields 0 when "result" is absent, so a response without that key also
                // counts as success.
                loadingDialog.dismiss();
                LogUtils2.log("url", "获取验证码result----" + response);
                // 解析JSON
                if (response.optInt("result") == 0) {
                    // On success the button is disabled, a new countdown task is created and
                    // scheduled to run after one second and then every second, and the phone
                    // number is stored.
                    getCodeButton.setEnabled(false);
                    // 启动倒计时
                    startCountdown();
                    // startCountdown must run first so that task is a fresh instance; a TimerTask
                    // that has already been scheduled or cancelled cannot be scheduled again.
                    timer.scheduleAtFixedRate(task, 1000, 1000);
                    //保存电话号码
                    AppPreferences.setPhone(getApplication(), phone);
                    ToastUtils.show(getApplication(), "验证码发送成功，请稍后留意手机短信");
                } else {
                    ToastUtils.show(getApplication(), response.optString("msg"));
                }
            }

        };
    }

    /**
     * 验证验证码是否正确
     */
    private void verifyCode(final String loginName, final String authorCode) {
        /*根据不同的模块---修改账号，找回密码，绑定手机，获取不同的接口*/
        String urlString = null;
        // The code is checked against the URL for the current flow; loginName is the stored phone
        // number passed in from onClick.
        if (fromType == 0) { // 忘记密码
            CommonUtils2.onEvent(this,"find_pass_by_phone");
            urlString = ApiUrls.AccountUrls.findPassTestVerificationCodeUrl(this, authorCode, loginName);
        } else if (fromType == 1) { // 修改账号
            CommonUtils2.onEvent(this,"change_loginname_by_phone");
            urlString = ApiUrls.AccountUrls.changeLoginNameUrl(this, authorCode, loginName);
        }
        else {
            CommonUtils2.onEvent(getApplication(), "email_account_bind_phone");
            urlString = ApiUrls.AccountUrls.bindPhoneUrl(this, authorCode, loginName);
        }

        LogUtils2.log("url", "校验验证码url-----" + urlString);
        loadingDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(
                JsonObjectRequest.Method.GET, urlString, null,
                createVerifyCodeListener(authorCode, loginName), errorListener());
        executeRequest(request);
    }

    /**
     * 创建校验验证码的回调函数
     */
    private Response.Listener<JSONObject> createVerifyCodeListener(final String authorCode, final String loginName) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                LogUtils2.log("url", "校验验证码result--------" + response);
                if (response.optInt("result") == 0) {
                    //保存手机号
                    AppPreferences.setPhone(getApplication(), loginName);
                    // Flow 0 hands the phone number and code to PCChangePassWordActivity in reset
                    // mode and closes this screen. Flow 1 sets accountChanged and shows the
                    // success panel. Other flows show the panel and store a masked phone number.
                    if (fromType == 0) { // 忘记密码
                        ToastUtils.show(getApplication(), "验证成功，请重新设置密码");

                        Intent intent = new Intent(getApplication(), PCChangePassWordActivity.class);
                        intent.putExtra("resetpass", true);
                        intent.putExtra("loginName", loginName);
                        intent.putExtra("verificationCode", authorCode);
                        startActivity(intent);
                        PCFindPassActivity.this.finish();
                    } else if (fromType == 1) { // 修改账号
                        accountChanged = true;
                        formLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.VISIBLE);
                    } else { // 绑定手机
                        formLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.VISIBLE);
                        // Keeps the first and last three characters around six stars; for example,
                        // 13812345678 becomes 138******678. loginName needs at least three
                        // characters, or substring throws.
                        String startPhone = loginName.substring(0, 3);
                        String endPhone = loginName.substring(loginName.length() - 3, loginName.length());
                        AppPreferences.setPhoneNumber(PCFindPassActivity.this, startPhone + "******" + endPhone);
                    }
                } else {
                    ToastUtils.show(getApplication(), response.optString("msg"));
                }
            }
        };
    }

    /**
     * Called on the UI thread when count reaches 0. It restores 60 for the next request and
     * cancels the running task so it stops ticking, while the Timer itself stays alive.
     */
    private void resetCountdown() {
        // 重置计数
        count = 60;
        if (timer != null && task != null) {
            task.cancel();
        }
    }

    /**
     * Only builds the task; the caller schedules it. Each tick lowers count on the timer thread
     * and then updates the button on the UI thread. Starting from 60, the first tick shows
     * "59秒后重发", and the 60th tick reaches 0, re-enables the button and restores its label.
     */
    private void startCountdown() {
        task = new TimerTask() {
            @Override
            public void run() {
                count = count - 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count == 0) {
                            getCodeButton.setEnabled(true);
                            resetCountdown();
                            getCodeButton.setText("获取验证码");
                        } else {
                            getCodeButton.setText(count + "秒后重发");
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Applies the same logout-on-exit rule as the header back button.
        if (accountChanged) {
            // 保存账号
            AppPreferences.setLoginAccount(getApplication(), "");
            AppPreferences.setAutoLogin(getApplication(), false);
            // 保存登录状态
            AppPreferences.setLogin(getApplication(), false);

            // 清除登录账号
            AppPreferences.clearLoginInfo(this);

            sendBroadcast(new Intent("change_account"));
            CommonUtils2.finishActivities();
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread so that no tick touches the views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

}
