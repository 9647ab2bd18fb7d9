/*
 * Unlike BaseDataResp, it does not implement ApiResult, so it has no isSuccess check.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response;

import java.io.Serializable;

/**
 * 接口返回的通用外层：code、msg 与业务数据 data。
 */
public class JKBaseResponse<T> implements Serializable {

    public String code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
