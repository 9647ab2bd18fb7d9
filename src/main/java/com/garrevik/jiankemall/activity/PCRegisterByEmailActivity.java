/*
 * Collects an email and password, checks them on the device, and on success sends a GET
 * registration request. RequestParamsUtil builds its URL from the input plus the stored token and
 * client info. BaseActivity's loading dialog is shown just before the request is queued through
 * addRequest. The reply goes to an EmailRegisterListener bound to this activity, and failures go
 * to BaseActivity's error listener. onCreate and onDestroy add this activity to the CommonUtils
 * list and remove it again, so the two calls must stay paired.
 */
package com.garrevik.jiankemall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.RequestParamsUtil;
import com.garrevik.jiankemall.utils.ToastUtil;

import org.json.JSONObject;

public class PCRegisterByEmailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;// 返回键
    private TextView titleText;// 标题
    private ImageView rightIcon;// 标题栏右侧图标

    EditText emailEdit;// 邮箱输入框
    private EditText passwordEdit;// 密码输入框
    private Button registerButton;// 注册按钮
    private CheckBox agreeCheckBox;// 同意用户协议checkBox
    private TextView agreementText;// 用户协议

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.addActivity(this);
        setContentView(R.layout.pc_register_by_email_activity);

        initViews();
    }

    private void register(String email, String password) {
        String url = RequestParamsUtil.getEmailRegisterUrl(email, password, LoginUtils.getToken(this),
                CommonUtils.getClientInfo(this));
        // Splitting on the first '?' with limit 2 keeps only the part before the query string, so
        // the email, password and token in the query never reach the log; a URL with no '?' would
        // be logged whole.
        LogUtil.log("url", "邮箱注册url------" + url.split("\\?", 2)[0]);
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

        emailEdit = (EditText) findViewById(R.id.register_email_edit);
        passwordEdit = (EditText) findViewById(R.id.register_email_password_edit);
        registerButton = (Button) findViewById(R.id.find_pass_confirm_button);
        registerButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.register_agree_checkbox);
        agreementText = (TextView) findViewById(R.id.register_use_protocol_text);
        agreementText.setText(Html.fromHtml("同意<font color='#539ad6'>乐康网用户协议</font>"));
        agreementText.setOnClickListener(this);
    }

    // 创建注册请求的响应监听
    private Response.Listener<JSONObject> createResponseListener() {
        // A new listener is created for each request, and it holds a reference to this activity.
        return new EmailRegisterListener(this);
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
            case R.id.find_pass_confirm_button:// 注册
                String email = emailEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                // The checks run in order and only the first failure is shown: an empty email
                // stops at the first toast even if the password is also empty.
                if ("".equals(email)) {
                    ToastUtil.show(getApplication(), "邮箱不能为空");
                } else if (!CommonUtils.isEmail(email)) {
                    ToastUtil.show(getApplication(), "请输入正确格式的邮箱");
                } else if ("".endsWith(password)) {
                    ToastUtil.show(getApplication(), "密码不能为空");
                } else if (password.length() < 6) {
                    ToastUtil.show(getApplication(), "密码不能小于6个字符");
                } else if (!agreeCheckBox.isChecked()) {
                    ToastUtil.show(getApplication(), "请先同意用户协议");
                } else {
                    // The event is recorded only after every check passes, right before the
                    // request is sent.
                    CommonUtils.trackEvent(this, "submint_register_by_email");
                    register(email, password);
                }
                break;
        }
    }

}
