package com.garrevik.jiankemall.loginregist.mvp.login.view.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.mvp.login.LoginPresenter;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;
import com.garrevik.jiankemall.loginregist.support.LoginUtils;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginCodeFragment extends JKBaseFragment {

    @BindView(R2.id.et_iphone_number)
    public EditText mEtIphoneNumber;
    @BindView(R2.id.iv_delete_iphone_number)
    ImageView mIvDeleteIphoneNumber;
    @BindView(R2.id.ly_img_security_code)
    public LinearLayout mLyImgSecurityCode;
    @BindView(R2.id.et_img_security_code)
    public EditText mEtImgSecurityCode;
    @BindView(R2.id.iv_img_security_code)
    public ImageView mIvImgSecurityCode;
    @BindView(R2.id.iv_delete_img_code)
    public ImageView mIvDeleteImgCode;
    @BindView(R2.id.et_security_code)
    EditText mEtSecurityCode;
    @BindView(R2.id.btn_security_code)
    public Button mBtnSecurityCode;
    @BindView(R2.id.iv_delete_sms_code)
    ImageView mIvDeleteSmsCode;
    @BindView(R2.id.btn_security_code_login)
    Button mBtnSecurityCodeLogin;
    @BindView(R2.id.ly_h5_container)
    LinearLayout mLyH5;
    @BindView(R2.id.ly_security_code_login)
    LinearLayout mLySecurityCodeLogin;
    @BindView(R2.id.tv_service_terms)
    TextView mTvServiceTerms;


    /**
     * Shared with the hosting LoginActivity and set in initView; onClick, the watchers and the web
     * callbacks read them later.
     */
    public LoginActivity activity;
    public JKWebview webView;
    public LoginPresenter presenter;

    /**
     * Time of the last phone-number check sent to the presenter, used to space such checks at
     * least 500 ms apart; starting at 0 lets the first valid number through at once.
     */
    private long lastSendTime = 0;
    /**
     * The fragment's own copy of the login type; the code-login click overwrites it, while the web
     * third-party branches change activity.mLoginType instead.
     */
    public String loginType;

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_login_security_code;
    }

    @Override
    protected void initView() {
        activity = (LoginActivity) getActivity();
        if (activity == null) return;
        loginType = activity.mLoginType;
        presenter = activity.mLoginPresenter;
        if (presenter == null) return;
        // Setting values 0, 4 and 5 pick the native form; any other value loads the web login.
        if (activity.mSetting == 0 || activity.mSetting == 4 || activity.mSetting == 5) {//setting配置
            initNativeLogin();
        } else {
            initH5Login();
        }
    }

    @Override
    protected void initEvent() {
        mEtIphoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field disables login. Typing enables it only when the other needed
                // fields are non-blank after trimming: the SMS code, plus the image code while its
                // row is visible. For example, phone "138" with an empty SMS field leaves the
                // button as it was.
                if (s.length() == 0) {
                    mIvDeleteIphoneNumber.setVisibility(View.GONE);
                    setButtonEnabled(mBtnSecurityCodeLogin, false);
                } else {
                    if (mIvDeleteIphoneNumber.getVisibility() == View.GONE) {
                        mIvDeleteIphoneNumber.setVisibility(View.VISIBLE);
                    }
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText() != null && mEtImgSecurityCode.getText().toString().trim().length() > 0 && mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeLogin, true);
                        }
                    } else {
                        if (mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeLogin, true);
                        }
                    }
                    // Only a string that CommonUtils2 accepts as a phone number is checked. A
                    // check within 500 ms of the last one is skipped: with lastSendTime 700 and
                    // now 1000, the gap is 300, so no call is made.
                    if (CommonUtils2.isPhoneNumber(s.toString())) {
                        if (System.currentTimeMillis() - lastSendTime > 500) {
                            lastSendTime = System.currentTimeMillis();
                            if (presenter != null) {
                                presenter.checkPhoneNumber(s.toString());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LoginUtils.bindClearIcon(mEtIphoneNumber, mIvDeleteIphoneNumber);
        mEtImgSecurityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The image-code field enables login only when both the phone number and the SMS
                // code are non-blank; it does not look at the row's visibility.
                if (s.length() == 0) {
                    mIvDeleteImgCode.setVisibility(View.GONE);
                    setButtonEnabled(mBtnSecurityCodeLogin, false);
                } else {
                    if (mIvDeleteImgCode.getVisibility() == View.GONE) {
                        mIvDeleteImgCode.setVisibility(View.VISIBLE);
                    }
                    if (mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0 && mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                        setButtonEnabled(mBtnSecurityCodeLogin, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LoginUtils.bindClearIcon(mEtImgSecurityCode, mIvDeleteImgCode);
        mEtSecurityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, with the roles of the phone and SMS fields
                // swapped.
                if (s.length() == 0) {
                    mIvDeleteSmsCode.setVisibility(View.GONE);
                    setButtonEnabled(mBtnSecurityCodeLogin, false);
                } else {
                    if (mIvDeleteSmsCode.getVisibility() == View.GONE) {
                        mIvDeleteSmsCode.setVisibility(View.VISIBLE);
                    }
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText() != null && mEtImgSecurityCode.getText().toString().trim().length() > 0 && mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeLogin, true);
                        }
                    } else {
                        if (mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeLogin, true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LoginUtils.bindClearIcon(mEtSecurityCode, mIvDeleteSmsCode);
        //登录预带账号
        if (StringUtils.isNotEmpty(activity.mPreLoginAccount)) {
            // The watcher is already attached, so this setText runs it too; a prefilled valid
            // phone number therefore also triggers checkPhoneNumber. The selection then moves the
            // cursor to the end of the text.
            mEtIphoneNumber.setText(activity.mPreLoginAccount);
            mEtIphoneNumber.setSelection(activity.mPreLoginAccount.length());
            mIvDeleteIphoneNumber.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.iv_delete_iphone_number, R2.id.iv_img_security_code, R2.id.iv_delete_img_code,
            R2.id.iv_delete_sms_code, R2.id.btn_security_code, R2.id.btn_security_code_login})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Ids are compared against R while the annotation lists R2. Every branch calls the
        // presenter or clears a field, and the click is tracked afterwards whichever view it was.
        if (v.getId() == R.id.iv_delete_iphone_number) {
            mEtIphoneNumber.setText("");
        } else if (v.getId() == R.id.iv_img_security_code) {//刷新图形验证码
            presenter.refreshImageCode();
        } else if (v.getId() == R.id.iv_delete_img_code) {
            mEtImgSecurityCode.setText("");
        } else if (v.getId() == R.id.iv_delete_sms_code) {
            mEtSecurityCode.setText("");
        } else if (v.getId() == R.id.btn_security_code) {
            AnalyticsHelper.trackEventWithParam("click_login_sendsecuritycode", "type", "发送验证码");
            // The image-code row and field are passed along with the trimmed phone number so the
            // presenter can read the image code or act on the row.
            presenter.sendSecurityCode(mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode);
        } else if (v.getId() == R.id.btn_security_code_login) {
            // Marks this path as the SMS-code login before the keyboard is hidden and the trimmed
            // phone and SMS values are sent.
            loginType = "自有";
            CommonUtils2.hideSoftInput(getActivity());
            presenter.loginBySecurityCode(mEtIphoneNumber.getText().toString().trim(), mEtSecurityCode.getText().toString().trim());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Null check so the helper can be called while views are unbound.
     */
    private void setButtonEnabled(Button button, boolean enable) {
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is set only in web mode. It is released, its history cleared and it is detached
        // from its parent before destroy, and the field is then nulled so a second call skips this
        // block.
        if (webView != null) {
            webView.release();
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * h5方式登录
     */
    private void initH5Login() {
        mLyH5.setVisibility(View.VISIBLE);
        mLySecurityCodeLogin.setVisibility(View.GONE);

        // The stored pre-login way is sent to the web page as the preLogin query parameter of the
        // login URL.
        String preLogin = AppPreferences.getPreloginWay(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context rather than the activity, then added to the container
        // before setDefaultConfig receives the activity.
        webView = new JKWebview(activity.getApplicationContext());
        webView.setLayoutParams(params);
        webView.setBackground(null);
        mLyH5.addView(webView);
        webView.setDefaultConfig(activity);
        webView.setWebViewClient(new JKWebview.JKWebViewClient(new JKWebview.StatusListener() {
            @Override
            public void onStatusChanged(int status) {
                // Every status value falls to the default branch, so status changes are ignored.
                switch (status) {
                    default:
                        return;
                }
            }
        }) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                // Loading stops for any URL containing "jkmall", before the branches below decide
                // what to return.
                if (url.contains("jkmall")) {
                    webView.stopLoading();
                }
                // The success URL must split on "&" into exactly six parts, in a fixed order:
                // access token, source, refresh token, expiry in seconds, account and a login
                // flag. Each value is the text after the first "=" of its part, so the scheme and
                // key names are dropped, and an "=" inside a value is kept.
                if (url.startsWith("jkmall://loginSuccess")
                        || url.startsWith("jkmall://registerSuccess")) {
                    String[] array = null;
                    String headerAccessToken = "";
                    String source = "";//登录方式
                    String refreshToken = "";
                    String expiresTime = "";
                    String loginAccount = "";
                    String lineLoginFlag = "";
                    long expiresMillis = 0L;
                    try {
                        array = url.split("&");
                        if (array.length == 6) {
                            headerAccessToken = array[0].substring(array[0].indexOf("=") + 1);
                            source = array[1].substring(array[1].indexOf("=") + 1);
                            refreshToken = array[2].substring(array[2].indexOf("=") + 1);
                            expiresTime = array[3].substring(array[3].indexOf("=") + 1);
                            loginAccount = array[4].substring(array[4].indexOf("=") + 1);
                            lineLoginFlag = array[5].substring(array[5].indexOf("=") + 1);
                            // Expiry is given in seconds and stored in milliseconds: "7200"
                            // becomes 7200000.
                            expiresMillis = Long.parseLong(expiresTime) * 1000L;
                        } else {
                            ToastUtils.show(BaseApplication.getInstance(), "登录异常");
                            return true;//拦截jkmall://的url
                        }
                    } catch (Exception e) {
                        // Any exception here, for example a non-numeric expiry, is handled like a
                        // wrong part count.
                        ToastUtils.show(BaseApplication.getInstance(), "登录异常");
                        return true;//拦截jkmall://的url
                    }
                    // From here on the code is outside the try. The expiry was already parsed
                    // inside it, so a non-numeric value is rejected before anything is saved.
                    AppPreferences.setLogin(BaseApplication.getInstance(), true);
                    AppPreferences.setHeaderAccessToken(BaseApplication.getInstance(), headerAccessToken);
                    AppPreferences.setPreloginWay(BaseApplication.getInstance(), source);
                    AppPreferences.setRefreshToken(BaseApplication.getInstance(), refreshToken);
                    AppPreferences.setExpiresTime(BaseApplication.getInstance(), Long.valueOf(expiresMillis));
                    AppPreferences.setLoginTime(BaseApplication.getInstance(), System.currentTimeMillis());
                    // The phone-login flag comes from whether the account passes the phone-number
                    // check, not from the source field.
                    boolean isPhonLogin = CommonUtils2.isPhoneNumber(loginAccount);
                    AppPreferences.setPhoneLogin(BaseApplication.getInstance(), isPhonLogin);
                    AppPreferences.setLoginAccount(BaseApplication.getInstance(), loginAccount);
                    // The same account is saved as both the login account and the pre-login
                    // account.
                    AppPreferences.setPreLoginAccount(BaseApplication.getInstance(), loginAccount);
                    AppPreferences.setSmsLogin(BaseApplication.getInstance(), lineLoginFlag);
                    // All values are saved before the loading dialog opens and the presenter
                    // finishes the login.
                    showLoadingDialog();
                    presenter.handleH5LoginSuccess();
                    return false;
                } else if (url.startsWith("jkmall://thirdLogin?type=weixin")) {
                    showLoadingDialog();
                    activity.mLoginType = "weixin";
                    ThirdPartyManager.create("weixin", activity).login();
                    return false;
                } else if (url.startsWith("jkmall://thirdLogin?type=QQ")) {
                    showLoadingDialog();
                    activity.mLoginType = "qq";
                    ThirdPartyManager.create("qq", activity).login();
                    return false;
                } else if (url.startsWith("jkmall://thirdLogin?type=weibo")) {
                    showLoadingDialog();
                    activity.mLoginType = "weibo";
                    ThirdPartyManager.create("weibo", activity).login();
                    return false;
                }
                // Any URL not matched above returns true, so the WebView does not load it itself.
                return true;
            }

            @Override
            public void onPageFinished(String url) {

            }
        });
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Non-empty page titles replace the activity's title text.
                if (StringUtils.isNotEmpty(title)) {
                    activity.setJKTitleText(title);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        String loginUrl = ServerConfig.chatUrl + "?preLogin=" + preLogin;
        webView.loadUrl(loginUrl);
        // The same URL is passed to the Sensors Data helper after it is loaded.
        SensorsDataAutoTrackHelper.loadUrl2(webView, loginUrl);
    }

    /**
     * native方式 登录
     */
    private void initNativeLogin() {
        mLyH5.setVisibility(View.GONE);
        mLySecurityCodeLogin.setVisibility(View.VISIBLE);

        // The activity drives the countdown on the send-code button; login starts disabled until
        // the watchers enable it.
        activity.initTimeCount(mBtnSecurityCode);
        setButtonEnabled(mBtnSecurityCodeLogin, false);

        //处理协议点击问题
        String text = mTvServiceTerms.getText().toString();
        // Characters 9 to 17 of the terms text open the service clause, so these offsets must
        // match the text shown; the text needs at least 17 characters for both spans to fit.
        SpannableString spannableString = CommonUtils2.createColorSpan(mTvServiceTerms, text, 9, 17, new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                LoginUtils.openServiceClause();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int linkColor = Color.parseColor("#1096fa");
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        });
        // The last 12 characters open the privacy clause; both links use the same color and have
        // no underline.
        spannableString = CommonUtils2.applyClickableSpan(mTvServiceTerms, spannableString, text.length() - 12, text.length(), new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                LoginUtils.openPrivacyClause();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int linkColor = Color.parseColor("#1096fa");
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        });
        mTvServiceTerms.setText(spannableString);
        // LinkMovementMethod is needed for taps to reach the ClickableSpans.
        mTvServiceTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
