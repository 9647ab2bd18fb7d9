/*
 * Generic network-request callback: start and finish hooks plus success, error and failure
 * handlers, each receiving a value of type T.
 */
package com.garrevik.jiankemall.basemodule.http;

/**
 * 网络请求回调接口
 */
public interface HttpCallback<T> {
    public void onStart();
    /**
     * 请求成功
     */
    public void onSuccess(T t);
    /**
     * 请求出错回调
     */
    public void onError(T e);
    /**
     *  请求失败回调
     */
    public void onFailure(T e);

    public void onFinish();
}
