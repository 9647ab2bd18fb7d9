/*
 * Completes a login that happened inside a web page. isLoginFromWeb recognises the jkmall
 * loginSuccess and registerSuccess callback URLs. For those, handleLogin reads the token fields
 * from the query string and stores them in AppPreferences. getLoginName then fetches the account
 * details with the new token and finishes the local login state. The preference writes must come
 * before getLoginName, because its request header reads the access token back from AppPreferences.
 */
package com.garrevik.jiankemall.newmodule.h5;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.event.MessageEvent;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.QueryParser;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;
import com.garrevik.jiankemall.loginregist.bean.GetLoginNameBean;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理Webview登陆
 */
public class JkWebLoginUtils {
    /**
     * 判断是否已经登录
     *
     * @param context context
     * @param url     webview URL
     * @return 是否成功登陆
     */
    public static boolean isLoginFromWeb(Context context, String url) {
        boolean isLogin = false;
        if (StringUtils.isEmpty(url)) {
            isLogin = false;
        } else {
            // This returns true for these prefixes even when handleLogin gives up on missing or
            // bad parameters, so the caller treats the URL as consumed either way.
            if (url.startsWith("jkmall://loginSuccess")
                    || url.startsWith("jkmall://registerSuccess")) {
                handleLogin(context, url);
                isLogin = true;
            } else {
                isLogin = false;
            }
        }
        return isLogin;
    }

    private static void handleLogin(final Context context, String url) {
        Long expiresIn = Long.valueOf(0);//有效时间
        String accessToken;
        String tokenType;
        String refreshToken;
        String account;
        String isSmsLogin;
        try {
            Map<String, String> loginMap = QueryParser.parseQuery(url);
            // Fewer than four query parameters abandons the login without storing anything. With
            // four or more, other keys may still be missing and are stored as null. A missing or
            // non-numeric expires_in throws, and the catch returns before any preference is
            // written.
            if (loginMap == null || loginMap.size() < 4) {
                return;
            }
            accessToken = loginMap.get("access_token");//登陆的accessToken
            tokenType = loginMap.get("token_type");//登陆方式
            refreshToken = loginMap.get("refresh_token");//刷新的令牌
            // The value is multiplied by 1000, so a URL with expires_in=7200 stores 7200000.
            expiresIn = Long.parseLong(loginMap.get("expires_in")) * 1000;
            account = loginMap.get("account");//账号
            isSmsLogin = loginMap.get("isSmsLogin");//是否是短信登录
        } catch (Exception exception) {
            return;
        }
        // Login is marked true and the tokens are saved before the account request, because that
        // request reads the token from here.
        AppPreferences.setLogin(BaseApplication.getInstance(), true);
        AppPreferences.setHeaderAccessToken(BaseApplication.getInstance(), accessToken);
        AppPreferences.setPreloginWay(BaseApplication.getInstance(), tokenType);
        AppPreferences.setRefreshToken(BaseApplication.getInstance(), refreshToken);
        AppPreferences.setExpiresTime(BaseApplication.getInstance(), expiresIn);
        AppPreferences.setLoginTime(BaseApplication.getInstance(), System.currentTimeMillis());

        // The phone-login flag depends on whether the account string is a phone number. The
        // account is then saved both as the current login account and for the pre-login page.
        AppPreferences.setPhoneLogin(BaseApplication.getInstance(), CommonUtils2.isPhoneNumber(account));
        AppPreferences.setLoginAccount(BaseApplication.getInstance(), account);//account缓存
        AppPreferences.setPreLoginAccount(BaseApplication.getInstance(), account);   // 预登陆页面显示
        AppPreferences.setSmsLogin(BaseApplication.getInstance(), isSmsLogin);   //是否是短信登录
        getLoginName(context);
    }

    /***
     * 拼装登录名称
     */
    private static void getLoginName(final Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        // context must be an Activity, because it is cast here.
        HttpRequest.request(((Activity) context), ServerConfig.baseUrl + "/v2/member/account",
                        headers, null, null)
                .execute(new StringHttpCallback( null, 16, "message") {
                            @Override
                            public void onSuccess(String data) {
                                // A response that parses to null is ignored, leaving the tokens
                                // stored but the member id and login name unset.
                                GetLoginNameBean getLoginNameBean = (GetLoginNameBean) JsonUtils.fromJson(data, (Type) GetLoginNameBean.class);
                                if(getLoginNameBean == null) {
                                    return;
                                }
                                // 神策登录
                                SensorsDataAPI.sharedInstance().login(getLoginNameBean.id);
                                // The member id is saved with setAccessToken. The Authorization
                                // header keeps using the separate value stored by handleLogin.
                                AppPreferences.setAccessToken(context, getLoginNameBean.id);
                                AppPreferences.setLoginName(context, getLoginNameBean.loginName);
                                // The stored phone number is replaced only when the response has
                                // one.
                                if (StringUtils.isNotEmpty(getLoginNameBean.phoneStr)) {
                                    AppPreferences.setPhoneNumber(context, getLoginNameBean.phoneStr);
                                }
                                LoginRegistManager.getInstance(context, null, null);
                                // The empty MessageEvent is posted last, after every account field
                                // is stored, so subscribers that read preferences see the new
                                // values.
                                EventBus.getDefault().post(new MessageEvent(""));
                            }
                        });
    }

}
