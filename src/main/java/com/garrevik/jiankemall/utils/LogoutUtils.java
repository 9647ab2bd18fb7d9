/*
 * Clears the signed-in user's local state and resets the dependent services on logout or on an
 * expired session. logout runs a fixed sequence. It unregisters the stored push client id on the
 * server, if one exists, and then wipes tokens, login flags and cached data. It then notifies
 * listeners by broadcast, rebuilds the HTTP client, and empties the chat socket URLs before
 * reconnecting. unregisterPush fires a request whose result is ignored.
 */
package com.garrevik.jiankemall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.cache.CacheKeyManager;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest.HttpRequestBuilder;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.garrevik.jiankemall.newmodule.utils.SPUserDatas;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 用户注销操作的封装 如退出登陆, 登录信息失效
 */
public class LogoutUtils {

    public static void logout(Context context) {
        SPUserDatas.setNewUser(BaseApplication.getInstance(), false);
        // The push request is built before the access token is cleared below, because it reads the
        // header token for its Authorization header.
        if (StringUtils.isNotEmpty(AppPreferences.getClientId(ShareApplication.getInstance())))
            unregisterPush(context);
        CommonUtils2.logPageView(context, "exit");
        AppPreferences.setAccessToken(context, "");
        AppPreferences.setLogin(context, false);
        AppPreferences.setThirdLogin(context, false);
        AppPreferences.clearLoginInfo(context);
        // Resets the cart badge on the main screen only if that activity is still on the stack.
        if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
            ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(0);
        }
        CacheKeyManager.getInstance(ShareApplication.getInstance()).clearAll(ShareApplication.getInstance());
        // Receivers registered for the change_account action react to the account switch.
        context.sendBroadcast(new Intent("change_account"));
        CommonUtils2.refreshUserInfo(context);
        // Rebuilt after the credentials are cleared, so later requests go through a new client.
        OkHttpRequestUtils.getInstance().rebuildOkhttpClient();
        // Both chat socket URL fields are emptied before connect() is called.
        RequestUrlUtils.JK_CHAT_WS_URL = "";
        ChatTexts.wsUrl = "";
        ChatManager.getInstance().connect();
        ChatManager.getInstance().clearMessages();
        JKDoctorManager.accountLogout();
        AnalyticsHelper.registerBaseProperties();
    }

    /**
     * Requires an Activity context: any other context throws ClassCastException at the cast below.
     */
    private static void unregisterPush(Context context) {
        if (StringUtils.isEmpty(AppPreferences.getClientId(ShareApplication.getInstance())))
            return;
        Map<String, String> headers = new HashMap<>();
        // The token is read now, while it is still set. The server's reply is discarded by the
        // empty callback.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
        new HttpRequestBuilder()
                .setActivity((Activity) context)
                .setHeaders(headers)
                .setUrl(RequestUrlUtils.ORDER_HOST + "/msgs/getui/clients/" + AppPreferences.getClientId(ShareApplication.getInstance()))
                .build()
                .send(new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onError(String response) {
                    }

                    @Override
                    public void onFailure(String response) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }
}
