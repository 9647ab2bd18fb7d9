/*
 * Wraps a ResultCallback so that each event is passed on only while HolderUtils reports its
 * WeakHolder alive. That holds while the given Liveness is still reachable and answers true from
 * isAlive, or when it was null from the start. The wrapped callback is held strongly and only the
 * Liveness is weakly referenced. Once the Liveness is collected or reports false, later events are
 * dropped without notice.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.ResultCallback;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder.Holder;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder.HolderUtils;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder.Liveness;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder.WeakHolder;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

/**
 * Activity/Fragment已经不存在的回调，不予反应。
 */
public class LifecycleResultCallback<T> implements ResultCallback<T> {
    /**
     * Built once in the constructor and never replaced; if the passed callback is null,
     * isHolderAlive is always false and every event is dropped.
     */
    private Holder<ResultCallback<T>> holder;

    public LifecycleResultCallback(ResultCallback<T> callback, Liveness liveness) {
        holder = new WeakHolder<>(callback, liveness);
    }

    @Override
    public void onStart() {
        LogUtils2.log(getClass().getSimpleName(), "onStart()");
        if (HolderUtils.isHolderAlive(holder)) {
            holder.getTarget().onStart();
        }
    }

    @Override
    public void onSuccess(T data) {
        // Data is logged and serialized with Gson before the liveness check, so this logging runs
        // even when the event is then dropped.
        LogUtils2.log(getClass().getSimpleName(), "onNext():" + (data == null ? null
                : (data.getClass() + "\n" + new Gson().toJson(data))));
        Log.d(getClass().getSimpleName(), new Gson().toJson(data));
        Log.d(getClass().getSimpleName(), data == null ? "null" : data.getClass().getSimpleName());
        if (HolderUtils.isHolderAlive(holder)) {
            holder.getTarget().onSuccess(data);
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        LogUtils2.log(getClass().getSimpleName(), "onFail()");
        if (HolderUtils.isHolderAlive(holder)) {
            holder.getTarget().onFail(throwable);
        }
    }

    @Override
    public void onFinish() {
        LogUtils2.log(getClass().getSimpleName(), "onFinish()");
        if (HolderUtils.isHolderAlive(holder)) {
            holder.getTarget().onFinish();
        }
    }
}
