/*
 * Implementers override only what their body carries, so a type that supplies just getData counts
 * as a success with a null code and message.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response;

/**
 * 一次接口返回的统一读法：是否成功、业务数据、错误码与错误信息（CallbackObserver 据此分发）。
 * 默认是不带外层的返回：解析出来的都算成功，没有错误码与错误信息。
 */
public interface ApiResult<T> {

    default boolean isSuccess() {
        return true;
    }

    T getData();

    default String getCode() {
        return null;
    }

    default String getMsg() {
        return null;
    }
}
