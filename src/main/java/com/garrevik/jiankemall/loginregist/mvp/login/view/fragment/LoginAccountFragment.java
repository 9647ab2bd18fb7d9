package com.garrevik.jiankemall.loginregist.mvp.login.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKBaseFragment;
import com.garrevik.jiankemall.basemodule.page.JKWebview;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.support.LoginUtils;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;
import com.garrevik.jiankemall.loginregist.mvp.login.LoginPresenter;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;
import com.garrevik.jiankemall.loginregist.mvp.register.RegisterActivity;
import com.garrevik.jiankemall.loginregist.mvp.resetpassword.ResetPasswordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginAccountFragment extends JKBaseFragment {

    @BindView(R.id.et_login_name)
    public EditText mEtLoginName;
    @BindView(R.id.iv_delete_login_name)
    ImageView mIvDeleteLoginName;
    @BindView(R.id.et_login_pwd)
    public EditText mEtLoginPwd;
    @BindView(R.id.iv_delete_login_pwd)
    ImageView mIvDeleteLoginPwd;
    @BindView(R.id.iv_eye_icon)
    ImageView mIvEyeIcon;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.ly_password_login)
    LinearLayout mLyPasswordLogin;
    /**
     * Created only in web mode; it stays null in form mode and is set back to null by
     * onDestroyView.
     */
    public JKWebview webView;
    @BindView(R.id.ly_h5_container)
    LinearLayout mLyH5;
    /**
     * Set in initView; the click handler and web callbacks dereference it directly.
     */
    public LoginActivity activity = null;
    /**
     * A copy taken in initView; the handlers below write activity.mLoginType rather than this
     * field.
     */
    public String loginType;
    public LoginPresenter loginPresenter;
    @BindView(R.id.tv_register)
    TextView registerTv;

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_login_password;
    }

    @Override
    protected void initView() {
        // A null activity or null presenter returns before a mode is chosen, so both containers
        // keep their layout visibility; an activity of another type fails the cast.
        activity = (LoginActivity) getActivity();
        if (null == activity) return;
        loginType = activity.mLoginType;
        loginPresenter = activity.mLoginPresenter;
        if (loginPresenter == null) return;
        // The values 0, 3 and 6 show the native form; any other value, for example 1, loads the
        // web page.
        if (activity.mSetting == 0 || activity.mSetting == 3 || activity.mSetting == 6) {
            showPasswordLogin();
        } else {
            loadPreLoginH5();
        }

    }

    @Override
    protected void initEvent() {
        mEtLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher tests its own field untrimmed and the other field trimmed. So with
                // the name holding "a", typing " " as the password enables the button, yet typing
                // "a" into the name while the password holds " " does not.
                if (s.length() == 0) {
                    mIvDeleteLoginName.setVisibility(View.GONE);
                    setLoginButtonEnabled(mBtnLogin, false);
                } else {
                    // The clear icon is only shown here; hiding happens solely in the empty branch
                    // above.
                    if (mIvDeleteLoginName.getVisibility() == View.GONE) {
                        mIvDeleteLoginName.setVisibility(View.VISIBLE);
                    }
                    if (mEtLoginPwd.getText() != null && mEtLoginPwd.getText().toString().trim().length() > 0) {
                        setLoginButtonEnabled(mBtnLogin, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LoginUtils.bindClearIcon(mEtLoginName, mIvDeleteLoginName);

        mEtLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvDeleteLoginPwd.setVisibility(View.GONE);
                    setLoginButtonEnabled(mBtnLogin, false);
                } else {
                    if (mIvDeleteLoginPwd.getVisibility() == View.GONE) {
                        mIvDeleteLoginPwd.setVisibility(View.VISIBLE);
                    }
                    if (mEtLoginName.getText() != null && mEtLoginName.getText().toString().trim().length() > 0) {
                        setLoginButtonEnabled(mBtnLogin, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        LoginUtils.bindClearIcon(mEtLoginPwd, mIvDeleteLoginPwd);
    }

    /**
     * The parameter shadows the field of the same name; a null button is ignored.
     */
    private void setLoginButtonEnabled(Button mBtnLogin, boolean isEnable) {
        if (null != mBtnLogin) mBtnLogin.setEnabled(isEnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The order is release, clear history, detach from its parent, destroy, then null the
        // field; nulling it makes a repeated call skip the block.
        if (webView != null) {
            webView.release();
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 加载H5登录界面
     */
    private void loadPreLoginH5() {
        // The web container replaces the form.
        mLyH5.setVisibility(View.VISIBLE);
        mLyPasswordLogin.setVisibility(View.GONE);
        // The saved pre-login way is sent to the page as the preLogin query value.
        final String preloginWay = AppPreferences.getPreloginWay(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new JKWebview(activity.getApplicationContext());
        webView.setLayoutParams(layoutParams);
        webView.setBackground(null);
        mLyH5.addView(webView);
        webView.setDefaultConfig(activity);
        // The status listener ignores every status, since its switch holds only a default case.
        webView.setWebViewClient(new JKWebview.JKWebViewClient(new JKWebview.StatusListener() {

            @Override
            public void onStatusChanged(int status) {
                switch (status) {
                    default:
                        break;
                }
            }
        }) {
            @Override
            public void onPageFinished(String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false leaves the URL for the WebView to load itself, while true tells
                // it the app has handled the URL.
                if (StringUtils.isEmpty(url)) return false;
                // Any URL containing "jkmall", including the handled schemes below, first stops
                // the current load.
                if (url.contains("jkmall")) {
                    webView.stopLoading();
                }

                if (url.startsWith("jkmall://loginSuccess") || url.startsWith("jkmall://registerSuccess")) {
                    String token = null;
                    String loginType = null;
                    String refreshToken = null;
                    String expiresTime = null;
                    String loginName = null;
                    String isFreePwdLogin = null;
                    long expiresMillis = 0L;

                    try {
                        String[] stringList = url.split("&");
                        // Any count other than six, for example five parts, shows a toast and
                        // returns true with nothing saved.
                        if (stringList.length != 6) {
                            ToastUtils.show(BaseApplication.getInstance(), "登录异常");
                            return true;
                        }
                        token = stringList[0].substring(stringList[0].indexOf("=") + 1);
                        loginType = stringList[1].substring(stringList[1].indexOf("=") + 1);
                        refreshToken = stringList[2].substring(stringList[2].indexOf("=") + 1);
                        expiresTime = stringList[3].substring(stringList[3].indexOf("=") + 1);
                        loginName = stringList[4].substring(stringList[4].indexOf("=") + 1);
                        isFreePwdLogin = stringList[5].substring(stringList[5].indexOf("=") + 1);
                        expiresMillis = Long.parseLong(expiresTime) * 1000;

                    } catch (Exception e) {
                        ToastUtils.show(BaseApplication.getInstance(), "登录异常");
                        return true;
                    }
                    // Saving starts only after all six values have parsed, so a failure leaves the
                    // stored login untouched.
                    AppPreferences.setLogin(BaseApplication.getInstance(), true);
                    AppPreferences.setHeaderAccessToken(BaseApplication.getInstance(), token);
                    AppPreferences.setPreloginWay(BaseApplication.getInstance(), loginType);
                    AppPreferences.setRefreshToken(BaseApplication.getInstance(), refreshToken);
                    // Expiry arrives in seconds and is stored in milliseconds: 7200 becomes
                    // 7200000. It was parsed inside the try, so a non-numeric value is rejected
                    // before anything is saved.
                    AppPreferences.setExpiresTime(BaseApplication.getInstance(), expiresMillis);
                    AppPreferences.setLoginTime(BaseApplication.getInstance(), System.currentTimeMillis());

                    // The phone-login flag is worked out from the login name rather than read from
                    // the URL.
                    boolean phoneLogin = CommonUtils2.isPhoneNumber(loginName);
                    AppPreferences.setPhoneLogin(BaseApplication.getInstance(), phoneLogin);
                    AppPreferences.setLoginAccount(BaseApplication.getInstance(), loginName);
                    AppPreferences.setPreLoginAccount(BaseApplication.getInstance(), loginName);
                    AppPreferences.setSmsLogin(BaseApplication.getInstance(), isFreePwdLogin);

                    // After saving, the presenter finishes the login behind a loading dialog, and
                    // the method returns false, whereas a parse failure returns true.
                    showLoadingDialog();
                    loginPresenter.completeLogin();

                    return false;
                }

                // Each third-party prefix is matched case-sensitively, sets a lowercase type on
                // the activity and starts that provider's login with the activity; the page sends
                // "QQ" but "qq" is stored.
                if (url.startsWith("jkmall://thirdLogin?type=weixin")) {
                    showLoadingDialog();
                    activity.mLoginType = "weixin";
                    ThirdPartyManager.create("weixin", activity).login();
                    return false;
                }

                if (url.startsWith("jkmall://thirdLogin?type=QQ")) {
                    showLoadingDialog();
                    activity.mLoginType = "qq";
                    ThirdPartyManager.create("qq", activity).login();
                    return false;
                }

                if (url.startsWith("jkmall://thirdLogin?type=weibo")) {
                    showLoadingDialog();
                    activity.mLoginType = "weibo";
                    ThirdPartyManager.create("weibo", activity).login();
                    return false;
                }
                return true;
            }
        });

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty page title becomes the activity's title.
                if (StringUtils.isNotEmpty(title)) {
                    activity.setJKTitleText(title);
                }
            }
        };
        webView.setWebChromeClient(wvcc);
        // The query string is built by plain concatenation onto ServerConfig.passportUrl.
        String url = ServerConfig.passportUrl + "?preLogin=" + preloginWay;
        webView.loadUrl(url);
        // Reports the same load to the Sensors Data SDK.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * 展示密码登录页面
     */
    private void showPasswordLogin() {
        // Prefills the last pre-login account with the cursor at its end, and shows the clear icon
        // explicitly.
        if (StringUtils.isNotEmpty(activity.mPreLoginAccount)) {
            mEtLoginName.setText(activity.mPreLoginAccount);
            mEtLoginName.setSelection(activity.mPreLoginAccount.length());
            mIvDeleteLoginName.setVisibility(View.VISIBLE);
        }
        mLyH5.setVisibility(View.GONE);
        mLyPasswordLogin.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.iv_delete_login_name, R.id.iv_delete_login_pwd, R.id.iv_eye_icon})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The login button sets the type to "自有" on the activity, then passes the trimmed name and
        // password to the presenter.
        if (id == R.id.btn_login) {
            activity.mLoginType = "自有";
            loginPresenter.login(mEtLoginName.getText().toString().trim(), mEtLoginPwd.getText().toString().trim());
        } else if (id == R.id.tv_register) {
            AnalyticsHelper.trackEventWithParam("click_login_regist", "type", "注册");
            Bundle bundle = new Bundle();
            // The register screen receives the current trimmed name under "login_name".
            bundle.putString("login_name", mEtLoginName.getText().toString().trim());
            startTargetActivity(RegisterActivity.class, bundle);
        } else if (id == R.id.tv_forget_pwd) {
            AnalyticsHelper.trackEventWithParam("click_login_forgetpassword", "type", "忘记密码");
            startTargetActivity(ResetPasswordActivity.class);
        } else if (id == R.id.iv_delete_login_name) {
            CommonUtils2.trackEvent(getActivity(), "login_member_id_remove");
            // Setting empty text fires the name watcher, which hides the icon and disables the
            // login button.
            mEtLoginName.setText("");
        } else if (id == R.id.iv_delete_login_pwd) {
            CommonUtils2.trackEvent(getActivity(), "login_code_remove");
            // Clearing the password fires its watcher in the same way.
            mEtLoginPwd.setText("");
        } else if (id == R.id.iv_eye_icon) {
            // The visibility is toggled first, so the event below is chosen from the state after
            // the toggle.
            CommonUtils2.togglePasswordVisibility(mEtLoginPwd, mIvEyeIcon);
            // 144：密码以明文显示时的输入类型
            if (mEtLoginPwd.getInputType() == 144) {
                CommonUtils2.trackEvent(getActivity(), "login_code_invisible");
            } else {
                CommonUtils2.trackEvent(getActivity(), "login_code_visible");
            }
        }
        // Runs after every branch, including ids that match none of them.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


}
