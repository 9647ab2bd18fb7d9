/*
 * Receives a request's events: a start, the parsed data on success, any failure, and a finish.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback;

public interface ResultCallback<T> {
    void onStart();

    /**
     * 全都成功回调
     */
    void onSuccess(T data);

    /**
     * 全都失败回调
     */
    void onFail(Throwable throwable);

    void onFinish();
}
