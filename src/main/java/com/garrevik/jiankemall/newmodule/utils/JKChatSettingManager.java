/*
 * Fetches the chat address from the settings API each time getJKChatSetting is called and stores
 * it through SpUtils, and getChatUrl reads it back anywhere later. The fetch and the read are
 * independent: getChatUrl gives whatever was last saved, or an empty string if nothing ever was.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import org.json.JSONObject;

/**
 * 智能客服地址：从系统配置（app-mall 的 chatUrl）取得并保存，空值不覆盖已保存的地址。
 */
public class JKChatSettingManager {

    private static final String KEY_CHAT_URL = "chatUrl";

    /**
     * 更新智能客服地址
     */
    public static void getJKChatSetting(Context context) {
        if (context == null) {
            return;
        }
        String url = RequestUrlUtils.ACGI_AC_HOST + "/v2/sys/api/settings?module=app-mall&keys=chatUrl";
        // A non-Activity context is passed on as null. The request is asynchronous and only
        // onSuccess does any work, so errors and failures leave the stored address unchanged.
        HttpRequest.create(context instanceof Activity ? (Activity) context : null, url, null, null, null)
                .get(new HttpCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            // optString gives an empty string when the key is missing, and
                            // saveJKChatSetting then keeps the old address. A body that isn't JSON
                            // is caught and its stack trace printed.
                            saveJKChatSetting(new JSONObject(data).optString("chatUrl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onFailure(String e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public static void saveJKChatSetting(String chatUrl) {
        if (StringUtils.isEmpty(chatUrl)) {
            return;
        }
        SpUtils.putString2(KEY_CHAT_URL, chatUrl);
    }

    public static String getChatUrl() {
        return SpUtils.getString2(KEY_CHAT_URL, "");
    }
}
