package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response;

/**
 * 一次接口返回的统一读法：是否成功、业务数据、错误码与错误信息（CallbackObserver 据此分发）。
 */
public interface ApiResult<T> {

    boolean isSuccess();

    T getData();

    String getCode();

    String getMsg();
}
