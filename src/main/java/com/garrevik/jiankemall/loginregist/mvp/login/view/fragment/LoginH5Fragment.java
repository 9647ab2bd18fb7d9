package com.garrevik.jiankemall.loginregist.mvp.login.view.fragment;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKBaseFragment;
import com.garrevik.jiankemall.basemodule.page.JKWebview;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.QueryParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.mvp.login.LoginPresenter;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;

import java.util.Map;

/**
 * H5 登录页
 */
public class LoginH5Fragment extends JKBaseFragment {
    @BindView(R2.id.ly_h5_container)
    LinearLayout mLyH5;

    /**
     * Created in initView rather than by view binding, and nulled in onDestroyView; it stays null
     * when initView returns early.
     */
    public JKWebview webView;
    /**
     * Copied from the activity once in initView; the third-party branches below write
     * loginActivity.mLoginType, not this field, so this value is not updated.
     */
    public String loginType;

    public LoginActivity loginActivity;

    public LoginPresenter loginPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_fragment_h5_login;
    }

    @Override
    protected void initView() {

        // Both early returns leave webView null, so no page is loaded and onDestroyView skips its
        // teardown.
        loginActivity=(LoginActivity)getActivity();
        if (loginActivity==null){
            return;
        }

        this.loginType = loginActivity.mLoginType;

        this.loginPresenter = loginActivity.mLoginPresenter;
        if (loginPresenter == null) {
            return;
        }

        // Sent as the preLogin query parameter; a successful login stores token_type under this
        // same preference, so the next page load carries it.
        String preLoginWay = AppPreferences.getPreloginWay(loginActivity);

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        // Built with the application context rather than the activity, then handed the activity
        // through setDefaultConfig.
        webView = new JKWebview(loginActivity.getApplicationContext());
        webView.setLayoutParams(layoutParams);

        webView.setBackground(null);
        mLyH5.addView(webView);
        webView.setDefaultConfig(loginActivity);
        webView.setWebViewClient(new JKWebview.JKWebViewClient(new JKWebview.StatusListener() {
            @Override
            public void onStatusChanged(int statusCode) {
                switch (statusCode) {
                    default:
                        break;
                }
            }
        }) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (StringUtils.isEmpty(url)) {
                    return false;
                }

                // Any URL containing this substring stops the current load, including ones that
                // later fall to the final else branch.
                if (url.contains("jkmall")) {
                    webView.stopLoading();
                }

                // 登录或注册成功：保存令牌信息并加载用户信息
                if (url.startsWith("jkmall://loginSuccess") || url.startsWith("jkmall://registerSuccess")) {
                    String access_token;
                    String token_type;
                    String refresh_token;
                    Long expires_in = 0L;
                    String username;
                    String isSmsLogin;
                    try {
                        Map<String, String> maps = QueryParser.parseQuery(url);
                        // Fewer than six parameters, or a missing or non-numeric expires_in that
                        // makes parseLong throw, shows a toast and returns true before anything is
                        // stored.
                        if (maps == null || maps.size() < 6) {
                            ToastUtils.show(BaseApplication.getInstance(), "登录异常");
                            return true;
                        }
                        access_token = maps.get("access_token");
                        token_type = maps.get("token_type");
                        refresh_token = maps.get("refresh_token");
                        // Scaled by 1000 before storage, e.g. expires_in=7200 becomes 7200000, and
                        // saved next to the login time taken from System.currentTimeMillis.
                        expires_in = Long.parseLong(maps.get("expires_in")) * 1000;
                        username = maps.get("account");
                        isSmsLogin = maps.get("isSmsLogin");
                    } catch (Exception e) {
                        ToastUtils.show(BaseApplication.getInstance(), "登录异常");
                        return true;
                    }

                    // The login flag and tokens are all stored before loadUserInfo is called.
                    AppPreferences.setLogin(BaseApplication.getInstance(), true);
                    AppPreferences.setHeaderAccessToken(BaseApplication.getInstance(), access_token);
                    AppPreferences.setPreloginWay(BaseApplication.getInstance(), token_type);
                    AppPreferences.setRefreshToken(BaseApplication.getInstance(), refresh_token);
                    AppPreferences.setExpiresTime(BaseApplication.getInstance(), expires_in);
                    AppPreferences.setLoginTime(BaseApplication.getInstance(), System.currentTimeMillis());

                    //isPhoneLogin 是否为手机号登录
                    boolean isPhoneLogin = CommonUtils2.isPhoneNumber(username);
                    AppPreferences.setPhoneLogin(BaseApplication.getInstance(), isPhoneLogin);
                    AppPreferences.setLoginAccount(BaseApplication.getInstance(), username);
                    AppPreferences.setPreLoginAccount(BaseApplication.getInstance(), username);
                    AppPreferences.setSmsLogin(BaseApplication.getInstance(), isSmsLogin);
                    showLoadingDialog();
                    loginPresenter.loadUserInfo();

                    return false;
                } else if (url.startsWith("jkmall://thirdLogin?type=weixin")) {
                    //微信授权
                    showLoadingDialog();

                    // The chosen provider is recorded on the activity before the ThirdPartyManager
                    // login starts.
                    loginActivity.mLoginType = "weixin";

                    ThirdPartyManager thirdPartyManager = ThirdPartyManager.create("weixin", loginActivity);
                    thirdPartyManager.login();

                    return false;
                } else if (url.startsWith("jkmall://thirdLogin?type=QQ")) {
                    //QQ授权

                    showLoadingDialog();
                    loginActivity.mLoginType = "qq";

                    ThirdPartyManager thirdPartyManager = ThirdPartyManager.create("qq", loginActivity);
                    thirdPartyManager.login();

                    return false;
                } else if (url.startsWith("jkmall://thirdLogin?type=weibo")) {
                    //微博授权

                    showLoadingDialog();
                    loginActivity.mLoginType = "weibo";

                    ThirdPartyManager thirdPartyManager = ThirdPartyManager.create("weibo", loginActivity);
                    thirdPartyManager.login();

                    return false;
                } else {
                    // Returning true keeps the WebView from navigating to any URL that matches
                    // none of the four prefixes, such as an ordinary http link.
                    return true;
                }
            }

            @Override
            public void onPageFinished(String url) {
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (StringUtils.isNotEmpty(title)) {
                    // Only non-empty titles replace the activity's header text, so a page without
                    // a title leaves the previous one in place.
                    loginActivity.setJKTitleText(title);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(ServerConfig.shareUrl + "?preLogin=" + preLoginWay);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check together with the final assignment makes a second call, or a call after
        // initView returned early, do nothing.
        if (webView != null) {
            webView.release();
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The WebView is removed from mLyH5 before destroy() is called.
            webView.destroy();
            webView = null;
        }
    }
}
