/*
 * Lazily created singleton that keeps the application context from init. startOneKeyLogin always
 * answers with onLoginFailure, and its message depends on whether init has run.
 */
package com.garrevik.jiankemall.loginregist.support;

import android.content.Context;

/**
 * 一键登录（方式1）单例：本机号码认证不可用时回调失败，调用方随即打开普通登录页
 */
public class OneKeyLoginManager {
    private static OneKeyLoginManager instance;
    private Context context;

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton never holds an Activity.
        this.context = context.getApplicationContext();
    }

    public void startOneKeyLogin(LoginCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onLoginFailure(context == null ? "一键登录未初始化" : "本机号码认证不可用");
    }
}
