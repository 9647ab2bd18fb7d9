/*
 * Member login screen offering name-and-password login, third-party login for QQ, WeChat and Weibo
 * through the Umeng share SDK, and an automatic path when a login name is passed in. Account login
 * posts to the mall user/login endpoint; on a reply, the name is saved with a masked password and
 * the sessionId from retInfo is stored before finishLogin closes the screen. Third-party login
 * sends a GET that saves profile info and a POST that stores the session. A push-id registration
 * is sent until a reply sets a flag in SharedPreferences.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.MyAccountActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.utils.ThirdPartyLoginHelper;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @fileName: com.garrevik.jiankemall.activity.personalcenter.PCLoginActivity.java
 * @description:会员登录界面
 */
public class PCLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;
    /**
     * 用户名输入框
     */
    private EditText loginNameInput;
    /**
     * 密码输入框
     */
    private EditText passwordInput;
    // 密码显示/隐藏图标
    private ImageView passwordToggleIcon;
    // 密码显示/隐藏界面
    private LinearLayout passwordToggleLayout;

    /**
     * 立即注册按钮
     */
    private TextView registerLink;
    // 忘记密码按钮
    private TextView forgetPassLink;

    /**
     * Forwarded to the registration screen when present.
     */
    private String redEnvelope; // 红包
    /**
     * 登录按钮
     */
    private Button loginButton;

    /***
     * 第三方登录(QQ,微信,新浪微博)
     */
    private LinearLayout qqLayout;
    // 微信
    private LinearLayout weixinLayout;
    // 微博
    private LinearLayout sinaLayout;

    /**
     * Assigned in registerPush and written by the registration callback, so registerPush must run
     * before that callback can fire.
     */
    SharedPreferences prefs;
    // 记录上一个界面的Flag
    private String fromFlag;

    /**
     * A non-null, non-empty value starts the automatic login path in initViews.
     */
    private String presetLoginName = "";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        CommonUtils.addActivity(this);
        setContentView(R.layout.activity_personal_center_login);
        presetLoginName = getIntent().getStringExtra("loginName");
        redEnvelope = getIntent().getStringExtra("my_red_envelope");
        //open log
        Log.LOG = true;
        initViews();
    }

    /***
     * 初始化视图
     */
    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            fromFlag = intent.getStringExtra("intentFromFlag");
        }
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("会员登录");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setVisibility(View.INVISIBLE);
        loginNameInput = (EditText) findViewById(R.id.etLoginName);
        passwordInput = (EditText) findViewById(R.id.etLoginPassWord);
        passwordToggleIcon = (ImageView) findViewById(R.id.ivLoginPassView);
        passwordToggleLayout = (LinearLayout) findViewById(R.id.llLoginPassView);
        passwordToggleLayout.setOnClickListener(this);
        registerLink = (TextView) findViewById(R.id.tvNoAccount);
        registerLink.setText(Html.fromHtml("<u><font color='#61b1f4'>马上注册</font></u>"));
        registerLink.setOnClickListener(this);
        forgetPassLink = (TextView) findViewById(R.id.tvForgetPass);
        forgetPassLink.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
        qqLayout = (LinearLayout) findViewById(R.id.llQQ);
        qqLayout.setOnClickListener(this);
        weixinLayout = (LinearLayout) findViewById(R.id.llWeiXin);
        weixinLayout.setOnClickListener(this);
        sinaLayout = (LinearLayout) findViewById(R.id.llSina);
        sinaLayout.setOnClickListener(this);


        // The automatic path locks the inputs with placeholder text, registers for push, and sends
        // a request using the stored user id. A non-empty reply to that request finishes the
        // login, while the change_account broadcast goes out at once without waiting for it.
        if (!"".equals(presetLoginName) && presetLoginName != null) {
            loginButton.setClickable(false);
            loginButton.setText("正在登录......");
            loginNameInput.setClickable(false);
            loginNameInput.setText(presetLoginName);
            passwordInput.setClickable(false);
            passwordInput.setText("******");
            registerPush();
            String url = ApiUrls.AccountUrls.getMyCollectionUrl(getApplication(),
                    UserUtils.getUserId(getApplication()));
            executeJsonObjectRequest(url, createCallback(), false, createFailListener());
            Intent changeAccountIntent = new Intent();
            changeAccountIntent.setAction("change_account");
            sendBroadcast(changeAccountIntent);
        }
    }

    /**
     * A flag of 0 means no registration has succeeded yet. The body parameter is the JSON string
     * of a map holding only registerId, and it is sent together with the device udid.
     */
    final void registerPush() {
        prefs = getSharedPreferences("SEND_DATA_FOR_GBP", Context.MODE_PRIVATE);
        int isSend = prefs.getInt("SEND_DATA_FOR_GBP", 0);
        if (isSend == 0) {
            String deviceId = UserUtils.getRegisterId(getApplication());
            String baseUrl = getResources().getString(R.string.gbp_host);
            String url = baseUrl + "/mall/registBind";
            Map<String, String> par = new HashMap<String, String>();
            par.put("registerId", deviceId);
            JSONObject obj = new JSONObject(par);
            String registerId = obj.toString();
            String udid = CommonUtils.getUdid(getApplication());
            Map<String, String> params = new HashMap<String, String>();
            params.put("body", registerId);
            params.put("udid", udid);
            executeJsonObjectPostRequestForGbp(url, createRegisterCallback(), true, createRegisterListener(), params);
        }
    }

    /**
     * Errors are ignored, so the flag stays 0 and the next call to registerPush sends the
     * registration again.
     */
    private Response.ErrorListener createRegisterListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // 密码显示/隐藏图标点击事件，切换显示隐藏密码
            case R.id.llLoginPassView:
                // The password variation masks the input, the visible-password variation shows it.
                // Any other type switches to the visible-password one.
                if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordToggleIcon.setImageResource(R.drawable.pc_password_visible);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordToggleIcon.setImageResource(R.drawable.pc_password_invisible);
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                Editable etable = passwordInput.getText();
                Selection.setSelection(etable, etable.length());
                break;
            // 登录按钮点击事件
            case R.id.btnLogin:
                // Both values are trimmed, so input that is only whitespace counts as empty.
                String loginName = loginNameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if ("".equals(loginName)) {
                    ToastUtils.show(this, "用户名不能为空");
                } else if ("".equals(password)) {
                    ToastUtils.show(this, "密码不能为空");
                } else {
                    CommonUtils.onEvent(this, "login");
                    login(loginName, password);
                }
                break;
            // 跳转到注册界面
            case R.id.tvNoAccount:
                CommonUtils.onEvent(this, "open_register_way");
                Intent intent = new Intent(this, PCRegisterGetVerificationCodeActivity.class);
                // The red-envelope extra is forwarded only when this screen received one.
                if (redEnvelope != null) {
                    intent.putExtra("my_red_envelope", redEnvelope);
                }
                startActivity(intent);
                break;
            // 忘记密码
            case R.id.tvForgetPass:
                CommonUtils.onEvent(this, "member_login_forgot_password");
                Intent findPassIntent = new Intent(this, PCFindPassActivity.class);
                findPassIntent.putExtra("fromType", 0);
                startActivity(findPassIntent);
                break;
            case R.id.llQQ:
                CommonUtils.onEvent(this, "member_login_third_party_login");
                // Results of the third-party login arrive through onActivityResult, which passes
                // them on to UMShareAPI.
                new ThirdPartyLoginHelper(this, SHARE_MEDIA.QQ).login();
                break;
            case R.id.llWeiXin:
                CommonUtils.onEvent(this, "member_login_third_party_login");
                new ThirdPartyLoginHelper(this, SHARE_MEDIA.WEIXIN).login();
                break;
            case R.id.llSina:
                CommonUtils.onEvent(this, "member_login_third_party_login");
                new ThirdPartyLoginHelper(this, SHARE_MEDIA.SINA).login();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 登录
     *
     * @param loginName 用户名
     * @param password  密码
     */
    private void login(final String loginName, String password) {
        // The inner listener saves user info only when the reply is non-null, but the session
        // callback is called in every case.
        Map<String, String> params = ApiUrls.AccountUrls.getLoginParams(this, loginName, password);
        final Response.Listener<JSONObject> loginListener = createLoginListener(loginName);
        final JsonResponseListener loginCallback = createLoginCallback();
        // On a non-empty reply, the user name with a masked password is saved first, and then the
        // session is stored.
        executeJsonObjectPostRequestForGbp(ServerConfig.mallUrl + ServerConfig.mallApiPath + "/user/login", new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject retMsg) {
                if (retMsg != null) {
                    loginListener.onResponse(retMsg);
                }
                loginCallback.onJsonObjectResponse(retMsg);
            }
        }, true, errorListener(), params);
    }

    private JsonResponseListener createLoginCallback() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject obj) {
                // optString yields an empty string when sessionId is missing. When retInfo is
                // absent, the screen stays open and shows no message.
                JSONObject info = obj.optJSONObject("retInfo");
                if (info != null) {
                    UserUtils.saveSessionId(PCLoginActivity.this, info.optString("sessionId"));
                    finishLogin();
                }
            }
        };
    }

    private Response.Listener<JSONObject> createLoginListener(final String loginName) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject retMsg) {
                if (retMsg != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", loginName);
                    // The stored password is always the fixed mask, never the entered password.
                    map.put("password", "******");
                    JSONObject obj = new JSONObject(map);
                    UserUtils.saveUserInfo(PCLoginActivity.this, obj.toString());
                }
            }
        };
    }

    private JsonResponseListener createRegisterCallback() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject retMsg) {
                // Any reply, whatever its content, marks the registration as sent.
                prefs.edit().putInt("SEND_DATA_FOR_GBP", 1).apply();
            }
        };
    }

    /***
     * 第三方登录。
     *
     * @param openId   第三方登陆id
     * @param userName 昵称
     * @param sex      性别
     * @param headPic  第三方登陆头像
     */
    public void loginByThirdPlatform(String openId, String userName, String sex,
                                     String headPic) {
        // Only the nickname is URL-encoded; the other values are appended as given, and
        // versionCode is fixed at 10.
        String href = getResources().getString(R.string.host) +
                "/PersonalCenter/userLoginByThirdPlatform"
                + "?openId=" + openId
                + "&nikeName=" + Uri.encode(userName)
                + "&headPic=" + headPic
                + "&sex=" + sex
                + "&versionCode=10";

        LogUtils.debug("url", "第三方登陆url-----" + href);

        Map<String, String> params = ApiUrls.AccountUrls.getThirdPartyLoginParams(
                this, openId, userName, headPic, sex);
        LogUtils.info("params", params.toString());
        // Without a network connection nothing happens and no message is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialogShow();
            loginButton.setClickable(false);
            loginButton.setText("正在登录......");
            loginNameInput.setClickable(false);
            loginNameInput.setText(userName);
            passwordInput.setClickable(false);
            passwordInput.setText("******");

            // The GET and the POST are sent independently, so their replies may arrive in either
            // order.
            executeRequest(new JsonObjectRequest(Request.Method.GET, href, null,
                    createThirdPartyListener(userName, headPic), errorListener()));

            executeJsonObjectPostRequestForGbp(ServerConfig.mallUrl + ServerConfig.mallApiPath + "/user/loginByThirdPlatform",
                    createThirdPartyCallback(), false, null, params);
        }
    }

    private JsonResponseListener createThirdPartyCallback() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject obj) {
                try {
                    // getJSONObject and getString throw when the keys are missing: the screen
                    // stays open, its inputs unlocked again, and the user is told.
                    JSONObject json = obj.getJSONObject("retInfo");
                    // On success the session id is saved and the screen closes or opens the
                    // account page.
                    UserUtils.saveSessionId(PCLoginActivity.this,
                            json.getString("sessionId"));
                    finishLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginButton.setClickable(true);
                    loginButton.setText(R.string.login_button);
                    loginNameInput.setClickable(true);
                    passwordInput.setClickable(true);
                    passwordInput.setText("");
                    ToastUtils.show(PCLoginActivity.this, "登录异常");
                }
            }
        };
    }

    private Response.Listener<JSONObject> createThirdPartyListener(final String userName, final String headPic) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Like the account path, but the head picture is stored as well.
                if (response != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("img", headPic);
                    map.put("name", userName);
                    map.put("password", "******");
                    JSONObject obj = new JSONObject(map);
                    UserUtils.saveUserInfo(PCLoginActivity.this, obj.toString());
                }
            }
        };
    }

    // 登录成功回调
    protected JsonResponseListener createCallback() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject result) {
                // Any non-empty reply counts as success.
                if (result.length() != 0) {
                    finishLogin();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests carrying this screen's tag before the activity is torn down.
        RequestManager.cancelRequest(tag);
        super.onDestroy();
        CommonUtils.removeActivity(this);
    }

    final Response.ErrorListener createFailListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    final void finishLogin() {
        // fromFlag comes from the intentFromFlag extra; only the value "MyAccountActivity" opens
        // the account page before closing.
        if ("MyAccountActivity".equals(fromFlag)) {
            startActivity(new Intent(PCLoginActivity.this, MyAccountActivity.class));
            finish();
        } else {
            finish();
        }
    }
}
