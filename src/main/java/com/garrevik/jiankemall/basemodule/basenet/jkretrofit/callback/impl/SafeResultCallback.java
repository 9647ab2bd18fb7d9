/*
 * Guards a ResultCallback by a tag. Every event is logged, then forwarded only if the callback is
 * non-null and ActivityStackManager still reports an activity for that tag when the event arrives.
 * The check is repeated for each event, so onStart may reach the callback while a later onSuccess
 * or onFinish is dropped once the activity is gone.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.impl;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.ResultCallback;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

/**
 * Activity/Fragment已经不存在的回调，不予反应。
 */
public class SafeResultCallback<T> implements ResultCallback<T> {
    private ResultCallback<T> callback;
    /**
     * Lookup key passed to ActivityStackManager.isActivityExists; it is also printed in the log
     * when no activity is found.
     */
    private String tag;

    public SafeResultCallback(ResultCallback<T> callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * Returns false and logs the reason for a null callback or a missing tag; it returns true only
     * when both checks pass.
     */
    private boolean isCallbackValid() {
        if (callback == null) {
            LogUtils2.log(getClass().getSimpleName(), "mCallback == null");
            return false;
        } else if (!ActivityStackManager.getInstance().isActivityExists(tag)) {
            LogUtils2.log(getClass().getSimpleName(), tag + " no found");
            return false;
        } else if (ActivityStackManager.getInstance().isActivityExists(tag) && callback != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        LogUtils2.log(getClass().getSimpleName(), "onStart()");
        if (isCallbackValid()) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(T data) {
        LogUtils2.log(getClass().getSimpleName(), "onNext():" + (data == null ? null
                : (data.getClass() + "\n" + new Gson().toJson(data))));
        if (isCallbackValid()) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        LogUtils2.log(getClass().getSimpleName(), "onFail()");
        if (isCallbackValid()) {
            callback.onFail(throwable);
        }
    }

    @Override
    public void onFinish() {
        LogUtils2.log(getClass().getSimpleName(), "onFinish()");
        if (isCallbackValid()) {
            callback.onFinish();
        }
    }
}
