/*
 * Starts the push SDK and registers JKMallGTIntentService to receive its callbacks; a null context
 * makes init return without doing anything.
 */
package com.garrevik.jiankemall.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 推送服务类
 */
public class PushInitializer {

    public PushInitializer() {
    }

    /**
     * 初始化个推消息
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        //个推初始化
        PushManager.getInstance().initialize(context, null);
        //消息接受
        PushManager.getInstance().registerPushIntentService(context, JKMallGTIntentService.class);
    }
}
