/*
 * Runs the first step of phone registration. It checks the typed phone number with
 * CommonUtils.isMobileNumber and, if the number passes, requests a verification code for it with a
 * GET to the server base URL while the loading dialog is shown. The reply goes to a
 * VerificationCodeListener bound to this activity. A link to email registration is offered unless
 * the intent that opened the screen carries the "red_envelope" marker.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.ToastUtil;

import org.json.JSONObject;

// 注册时获取手机验证码
public class PCRegisterGetVerificationCodeActivity extends BaseActivity
        implements
        View.OnClickListener {

    private ImageView backButton;// 返回键
    private TextView titleText;// 标题
    private ImageView rightIcon;// 标题栏右侧图标

    private EditText phoneEdit;// 手机号输入框
    private Button nextButton;// 下一步
    private TextView emailRegisterText;// 邮箱注册

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.addActivity(this);
        setContentView(R.layout.pc_register_get_verification_code_activity);

        initViews();
    }

    private void sendVerificationCode(String phone) {
        String url = getResources().getString(R.string.server_base_url)
                + "/PersonalCenter/userRegisterGetVerificationCode?loginName=" + phone;
        LogUtil.log("url", "获取验证码url-------" + url);
        loadingDialog.show();
        addRequest(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                createResponseListener(), createErrorListener()));
    }

    // 初始化控件
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.pc_navgiate_left_button);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.pc_navigate_title);
        titleText.setText("会员注册");
        rightIcon = (ImageView) findViewById(R.id.pc_navigate_right_icon);
        rightIcon.setVisibility(View.INVISIBLE);

        phoneEdit = (EditText) findViewById(R.id.register_get_phone_code_num_edit);
        nextButton = (Button) findViewById(R.id.register_get_phone_next_step_button);
        nextButton.setOnClickListener(this);
        
        // An absent extra yields null, so the null check has to come before equals. Any value
        // other than "red_envelope" keeps the email link.
        String mKey = getIntent().getStringExtra("my_red_envelope");
        emailRegisterText = (TextView) findViewById(R.id.register_get_phone_email_register);
        if (mKey != null && mKey.equals("red_envelope")) {
            // GONE also removes the view's space. No click listener is attached in this branch, so
            // the email-register case in onClick cannot fire.
            emailRegisterText.setVisibility(View.GONE);
        } else {
			// The <u> tag passed to Html.fromHtml underlines the text. The click listener is
			// attached only in this branch.
			emailRegisterText.setText(Html.fromHtml("<u>邮箱注册</u>"));
			emailRegisterText.setOnClickListener(this);
		}
    }

    // 创建获取验证码请求的响应监听
    private Response.Listener<JSONObject> createResponseListener() {
        // A new listener is created for each request, and it holds this activity.
        return new VerificationCodeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pc_navgiate_left_button:// 返回
                finish();
                break;
            case R.id.register_get_phone_email_register:// 邮箱注册
                CommonUtils.trackEvent(this, "open_register_by_email");
                startActivity(new Intent(this, PCRegisterByEmailActivity.class));
                break;
            case R.id.register_get_phone_next_step_button:// 下一步
                String phone = phoneEdit.getText().toString().trim();
                // The number was trimmed before this check, so surrounding spaces do not cause a
                // rejection. The event is tracked only for numbers that pass.
                if (CommonUtils.isMobileNumber(phone)) {
                    CommonUtils.trackEvent(this, "get_register_verification_code");
                    sendVerificationCode(phone);
                } else {
                    ToastUtil.show(this, "请输入正确的手机号码");
                }
                
                break;
        }
    }
}
