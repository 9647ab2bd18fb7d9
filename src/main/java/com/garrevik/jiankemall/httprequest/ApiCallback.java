package com.garrevik.jiankemall.httprequest;

/**
 * 通用的回调接口，用于异步请求的回调类型自定义，以及公共回调方法进行抽取
 */
public interface ApiCallback<T> {
    //请求成功方法回调
    void onSuccess(T data);

    //请求失败方法回调
    void onError(String message);

    //网络异常回调
    void onFailure();
}
