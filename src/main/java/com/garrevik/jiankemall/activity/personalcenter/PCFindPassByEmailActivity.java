/*
 * Sends a password-reset email for an address the user enters. The field is prefilled from the
 * email extra, which the phone recovery screen passes when an email is typed there. Submit checks
 * the address format, builds the reset URL on the RequestUrlUtils host and sends it through
 * executeRequest; a success response swaps the form for a success panel. The finish button closes
 * the tracked activities and asks LoginRegistManager to open login, and the service-phone link
 * opens the dialer.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 找回密码页面(通过邮箱)
 */

public class PCFindPassByEmailActivity extends BaseActivity implements View.OnClickListener {

    // 子view
    private ImageView backButton, menuButton;

    private TextView titleView, callPhoneView;

    /**
     * 输入邮箱的布局
     */
    private LinearLayout formLayout;

    private EditText emailEdit;

    private Button submitButton;

    /**
     * 密码修改成功的布局
     */
    private LinearLayout successLayout;

    private Button finishButton;

    /**
     * Replaced in onCreate by the email extra, which is null when the intent carries no such
     * extra.
     */
    private String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_find_pass_by_email);
        email = getIntent().getStringExtra("email");
        initViews();
    }

    // 相应控件初始化
    private void initViews() {
        // 头部
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("找回密码");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        // 输入邮箱的页面
        formLayout = (LinearLayout) findViewById(R.id.llEditBoard);
        emailEdit = (EditText) findViewById(R.id.etEmail);
        // Prefills the address so the user can submit it without retyping.
        emailEdit.setText(email);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        // 更改密码成功的页面
        successLayout = (LinearLayout) findViewById(R.id.llSuccessBoard);
        finishButton = (Button) findViewById(R.id.btnFinish);
        finishButton.setOnClickListener(this);
        callPhoneView = (TextView) findViewById(R.id.tvCallPhone);
        // 添加下划线 
        callPhoneView.setText(Html.fromHtml(
                "<u>" + "客服电话修改:" + RemoteConfig.getServicePhone() + "</u>"));
        callPhoneView.setOnClickListener(this);
    }

    // 动作响应
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                String emailString = emailEdit.getText().toString().trim();
                // An invalid address stops here with a toast, and nothing is sent.
                if (!CommonUtils2.isEmail(emailString)) {
                    ToastUtils.show(getApplication(), "请输入有效的邮箱");
                    break;
                }
                CommonUtils2.onEvent(this, "find_pass_by_emal");
                sendResetEmail(emailString);
                break;
            case R.id.btnFinish:
                // Closes the activities that CommonUtils2 tracks, then starts login through
                // LoginRegistManager with null arguments.
                CommonUtils2.finishActivities();
                // 登录
                LoginRegistManager.getInstance(this, null, null).startService("start_login_activity");
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            case R.id.tvCallPhone:
                // Logs the event, then opens the dialer prefilled with the remotely configured
                // service number; ACTION_DIAL does not place the call by itself.
                CommonUtils2.onEvent(this,
                        "setting_call_phone");
                // 打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+RemoteConfig.getServicePhone()));
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 发送重置密码的邮件
    private void sendResetEmail(String emailString) {
        // The email is URL encoded before it is appended to the query, so characters such as '+'
        // reach the server as typed.
        String urlString = RequestUrlUtils.DONGGUAN_HOST_URL
                + "/PersonalCenter/userFindPassByEmail?" + "loginName="
                + Uri.encode(emailString);
        // The loading dialog is shown before the request. The success listener hides it, and
        // failures go to errorListener.
        LogUtils2.log("url", "邮箱找回密码url-----" + urlString);
        loadingDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.GET,
                urlString, null,
                createResetListener(), errorListener());
        executeRequest( request);
    }

    private Response.Listener<JSONObject> createResetListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // optInt returns 0 when "result" is missing, so such a response is also treated as
                // success. Otherwise the server's msg is shown in a toast and the form stays
                // visible.
                loadingDialog.dismiss();
                LogUtils2.log("url", "邮箱找回密码result------" + response);
                // 解析JSON
                if (response.optInt("result") == 0) {
                    formLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(getApplication(), response.optString("msg"));
                }
            }

        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
