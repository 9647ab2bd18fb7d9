/*
 * Asks the server whether the current user may claim the new-user pack and reports the answer
 * through a Callback2; it also opens the configured new-account page. The callback receives true
 * only for a positive answer and null for every other outcome, including empty replies, parse
 * failures and request errors.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewUserPackChecker {

    public static void checkNewUserPack(final Context context, final Callback2 callback2) {
        final String checkNewAccountUrl = EnvironmentConfig.serverHost + "/v4/canDrawNewUserPack";
        Map<String, String> headerParams = new HashMap<>();
        // The bearer header is added only for logged-in users; guests send the request without
        // Authorization.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            headerParams.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        }
        // The context is cast to Activity, so callers must pass an Activity or a
        // ClassCastException follows.
        HttpRequest.request((Activity) context, checkNewAccountUrl,
                headerParams, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                if (StringUtils.isEmpty(result)) {
                    callback2.call(null);
                    return;
                }
                try {
                    // optBoolean treats a missing field as false. {"canDrawNewUserPack":true}
                    // yields true, while {} or malformed JSON yields null.
                    boolean isNewAccount = new JSONObject(result).optBoolean("canDrawNewUserPack");
                    if (isNewAccount) {
                        callback2.call(true);
                    } else {
                        callback2.call(null);
                    }
                } catch (Exception e) {
                    callback2.call(null);
                }
            }

            @Override
            protected void errorBack(String errorMessage) {
                callback2.call(null);
            }
        });
    }

    public static void showNewUserPopup(Context context) {
        // The target URL comes from RemoteConfig and is opened through RouteNavigator with no
        // extra arguments.
        String url = RemoteConfig.getNewAccountAction();
        RouteNavigator.dispatchLoadUrl(context, url, null, null);
    }
}
