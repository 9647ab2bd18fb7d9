/*
 * Routes login-module events and applies the login configuration pushed from the server. setMode
 * pushes an environment into ServerConfig. onMessage reads the component JSON, overrides URLs and
 * grey values, and arms a one-key login provider; resolveLoginMode then turns those values into
 * loginSetting. onEvent later uses loginSetting and the shortcut flags to choose between a one-key
 * login, the LoginActivity route or a toast. State lives in instance fields plus the static
 * environment, so onMessage must run before start_login_activity for shortcut login to take
 * effect.
 */
package com.garrevik.jiankemall.loginregist.support;

import android.content.Context;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.bean.ComponentSetting;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.service.EventService;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;

import java.lang.reflect.Type;

public class LoginRouter implements EventService {

    /**
     * Environment code last passed to setMode; 0, 2 and 3 select URL sets in
     * ServerConfig.applyEnvironment, and other values leave its fields as they were.
     */
    public static int environment;
    /**
     * Set by onMessage for shortCutLogin 1, 2 or 3 respectively; startLogin branches on types 1
     * and 3.
     */
    private boolean shortCutLoginType1 = false;
    private boolean shortCutLoginType2 = false;
    private boolean shortCutLoginType3 = false;

    /**
     * Login page type from resolveLoginMode, 0 to 6; it is put into the login bundle, and in
     * onEvent it decides whether a page opens at all (2 shows a toast instead).
     */
    private int loginSetting = 0;
    /**
     * Grey value from the server config: "0" derives loginSetting from the two feature grey
     * values, while "1" and "2" map directly to the same setting.
     */
    private String loginMode = "0";

    private String loginUrl;
    private String codeLoginUrl;
    private String accountInfoUrl;

    /**
     * Grey values of the code-login and account-info features, copied by onMessage even when null
     * or empty, which resolveLoginMode treats as cases of their own.
     */
    private String codeLoginGradle;
    private String accountInfoGradle;

    @Override
    public void init(Context context) {
        LogUtils2.info("JkLog", "init");
        LogUtils2.info("JkLog", context.toString());
        // The server addresses start empty; the provider starts on its current environment (0,
        // production, unless setMode chose another).
        setMode(environment);
    }

    @Override
    public void onEvent(Object object, String event) {
        // Unknown events fall through and are ignored.
        switch (event) {
            case "start_login_activity":
                switch (loginSetting) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // A null object is accepted because startLogin creates an empty Bundle for
                        // it.
                        startLogin((Bundle) object);
                        break;
                    case 2:
                        ToastUtils.show(BaseApplication.getInstance(), "rn页面");
                        break;
                }
                break;
            case "start_acount_security_activity":
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/loginregist/AccountSecurityActivity").navigation();
                break;
            case "get_weixin_openid":
                // The event object must be a String here; it is passed on unchanged.
                ThirdPartyManager.create("weixin").requestWeixinToken((String) object);
                break;
        }
    }

    @Override
    public void onMessage(String message) {
        // A null parse result or a missing cLoginRegist section still recomputes loginSetting from
        // the values already held.
        ComponentSetting setting = (ComponentSetting) JsonUtils.fromJson(message, (Type) ComponentSetting.class);
        if (setting == null || setting.cLoginRegist == null) {
            resolveLoginMode();
            return;
        }
        // Each value replaces the stored one only when non-empty, so a partial message keeps
        // earlier modes and URLs.
        if (StringUtils.isNotEmpty(setting.cLoginRegist.gradle)) {
            loginMode = setting.cLoginRegist.gradle;
        }
        if (StringUtils.isNotEmpty(setting.cLoginRegist.url)) {
            loginUrl = setting.cLoginRegist.url;
            // Writes into the shared ServerConfig, overriding what setMode chose; a later setMode
            // with 0, 2 or 3 resets this field to the environment default.
            ServerConfig.shareUrl = loginUrl;
        }
        if (setting.cLoginRegist.fLoginUseCode != null) {
            ComponentSetting.CLoginRegistBean.FLoginUseCodBean FLoginUseCodBean = setting.cLoginRegist.fLoginUseCode;
            // Assigned without an emptiness check, so an empty grey value here replaces the
            // previous one.
            codeLoginGradle = FLoginUseCodBean.gradle;
            if (StringUtils.isNotEmpty(FLoginUseCodBean.url)) {
                codeLoginUrl = FLoginUseCodBean.url;
                ServerConfig.chatUrl = codeLoginUrl;
            }
        }
        if (setting.cLoginRegist.fLoginUseAccountInfo != null) {
            ComponentSetting.CLoginRegistBean.FLoginUseAccountInfoBean FLoginUseAccountInfoBean = setting.cLoginRegist.fLoginUseAccountInfo;
            accountInfoGradle = FLoginUseAccountInfoBean.gradle;
            if (StringUtils.isNotEmpty(FLoginUseAccountInfoBean.url)) {
                accountInfoUrl = FLoginUseAccountInfoBean.url;
                ServerConfig.passportUrl = accountInfoUrl;
            }
        }
        setting.cLoginRegist.dealShortCut();
        // The flags are only ever set to true here, never cleared; startLogin checks type 1
        // before type 3.
        if (setting.cLoginRegist.shortCutLogin == 1) {
            shortCutLoginType1 = true;
            OneKeyLoginManager.getInstance().init(BaseApplication.getInstance());
        } else if (setting.cLoginRegist.shortCutLogin == 2) {
            shortCutLoginType2 = true;
        } else if (setting.cLoginRegist.shortCutLogin == 3) {
            shortCutLoginType3 = true;
            OneKeyLoginManager2.getInstance().initOneKeyLogin();
        }
        // Runs last so the grey values just read are the ones used.
        resolveLoginMode();
    }

    @Override
    public void setMode(int mode) {
        ServerConfig.applyEnvironment(mode);
        environment = mode;
    }

    /**
     * @description 判断跳转登陆界面类型
     */
    private void startLogin(Bundle bundle) {
        AnalyticsHelper.trackEventWithParam("click_login_jion", "loginIcon", "登录入口");
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Copied into a final local because bundle is reassigned above, and the anonymous
        // callbacks can only capture an effectively final variable.
        final Bundle loginBundle = bundle;
        loginBundle.putInt(" loginregist_setting ", loginSetting);
        // Users whose previous login was QQ, WeChat or Weibo skip one-key login and go straight to
        // the login page.
        if (LoginUtils.isThirdPartyLogin(BaseApplication.getInstance())) {
            openLoginActivity(loginBundle);
            return;
        }
        // A failed one-key attempt falls back to the normal login page with the same bundle,
        // loginSetting included.
        if (shortCutLoginType1) {
            OneKeyLoginManager.getInstance().startOneKeyLogin(new LoginCallback() {
                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLoginFailure(String errorMsg) {
                    openLoginActivity(loginBundle);
                }
            });
        } else if (shortCutLoginType3) {
            OneKeyLoginManager2.getInstance().startOneKeyLogin(new LoginCallback() {
                // Nothing to do on success: OneKeyLoginManager2 exchanges the token and completes
                // the login on its own.
                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLoginFailure(String errorMsg) {
                    openLoginActivity(loginBundle);
                }
            });
        } else {
            openLoginActivity(bundle);
        }
    }

    private void openLoginActivity(Bundle bundle) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/loginregist/LoginActivity").with(bundle).navigation();
    }

    // 根据配置的灰度值确定登录页类型
    private void resolveLoginMode() {
        // Trace for mode "0": code "1" with account "0" gives 3; code "0" with account null gives
        // 5; code "2" with account "0" matches no branch and leaves loginSetting unchanged, as
        // does any mode other than "0", "1" or "2".
        switch (loginMode) {
            case "0":
                if ("0".equals(codeLoginGradle) &&
                        "0".equals(accountInfoGradle)) {
                    loginSetting = 0;
                } else if ("1".equals(codeLoginGradle) &&
                        "1".equals(accountInfoGradle)) {
                    loginSetting = 1;
                } else if ("1".equals(codeLoginGradle)) {
                    loginSetting = 3;
                } else if ("1".equals(accountInfoGradle)) {
                    loginSetting = 4;
                } else if (StringUtils.isEmpty(accountInfoGradle)) {
                    loginSetting = 5;
                } else if (StringUtils.isEmpty(codeLoginGradle)) {
                    loginSetting = 6;
                }
                break;
            case "1":
                loginSetting = 1;
                break;
            case "2":
                loginSetting = 2;
                break;
        }
    }
}
