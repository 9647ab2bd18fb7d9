/*
 * Member registration screen that takes a phone number and asks the server for a registration
 * verification code. onCreate inflates the layout and wires the views. onClick dispatches on the
 * view id to close the screen, to validate the number and send a GET request, or to open email
 * registration. The request shows the inherited loading dialog before it is queued. Its reply goes
 * to VerificationCodeResponseListener2 and failures go to the inherited error listener. Analytics
 * hooks run in onResume and onPause, and CommonUtils is called at creation and destruction.
 */
package com.garrevik.jiankemall.activity.personalcenter;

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
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 会员注册-获取验证码
 */
public class PCRegisterGetVerificationCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private ImageView menuButton;

    EditText phoneEditText;
    private Button getCodeButton;

    private TextView registerByEmailText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.onActivityCreate(this);
        setContentView(R.layout.activity_personal_center_register_get_verification_code);
        // initViews must run after setContentView, because every findViewById lookup needs the
        // inflated layout.
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("会员注册");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        // INVISIBLE hides the menu button but keeps its layout space. No listener is set on it.
        menuButton.setVisibility(View.INVISIBLE);

        phoneEditText = (EditText) findViewById(R.id.etPhone);
        getCodeButton = (Button) findViewById(R.id.btnGetVerificationCode);
        getCodeButton.setOnClickListener(this);

        //红包的入口跳转红包页面,红包页面不显示邮箱注册
        String phrase = getIntent().getStringExtra("my_red_envelope");
        registerByEmailText = (TextView) findViewById(R.id.tvRegisterByEmail);
        // Only the exact extra value "red_envelope" hides the email link. A missing extra or any
        // other value shows the underlined link and registers its click listener. When the link is
        // hidden it gets no listener, so the tvRegisterByEmail case in onClick is never reached.
        if (phrase != null && phrase.equals("red_envelope")) {
            registerByEmailText.setVisibility(View.GONE);
        } else {
            registerByEmailText.setText(Html.fromHtml("<u>邮箱注册</u>"));
            registerByEmailText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnGetVerificationCode:
                //点击的是获取验证码
                String phoneNum = phoneEditText.getText().toString().trim();
                // The input is trimmed before this check, so spaces around the number do not make
                // it fail. An invalid number shows a toast and returns before the analytics event
                // and the request, so nothing is sent.
                if (!CommonUtils.isMobileNumber(phoneNum)) {
                    ToastUtils.show(this, "请输入正确的手机号码");
                    return;
                }
                CommonUtils.onEvent(this, "get_register_verification_code");
                //获取验证码
                requestVerificationCode(phoneNum);
                break;
            case R.id.tvRegisterByEmail:
                //进入邮箱注册页面
                CommonUtils.onEvent(this, "open_register_by_email");
                Intent intent = new Intent(this, PCRegisterByEmailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerificationCode(String phoneNum) {
        // The trimmed number goes straight into the query string, and it only gets here after
        // isMobileNumber has accepted it. For example, 13800000000 gives host +
        // "/PersonalCenter/userRegisterGetVerificationCode?loginName=13800000000".
        String url = getResources().getString(R.string.host) + "/PersonalCenter/userRegisterGetVerificationCode" + "?loginName=" + phoneNum;
        LogUtils.log("url", "获取验证码url-------" + url);
        // loadingDialog, errorListener and executeRequest all come from BaseActivity.
        loadingDialog.show();
        // The body is null because the only parameter is in the URL.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, createResponseListener(), errorListener());
        executeRequest(request);
    }

    private Response.Listener<JSONObject> createResponseListener() {
        // A new listener is built for each request and is given this activity.
        return new VerificationCodeResponseListener2(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.onActivityDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The analytics pause call comes before super.onPause, the mirror image of onResume, where
        // the analytics call follows super.onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
