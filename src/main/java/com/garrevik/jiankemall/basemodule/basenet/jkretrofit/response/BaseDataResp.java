/*
 * Exposes the envelope fields filled by the parser, with getData returning data.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response;

import java.io.Serializable;

/**
 * 带外层的接口返回 {code, msg, data}：业务数据在 data 里；没有 code 或 code 为 0/200 算成功。
 */
public class BaseDataResp<T> implements ApiResult<T>, Serializable {

    public String code;
    public String msg;
    public T data;

    @Override
    public boolean isSuccess() {
        // A null code, "0" or "200" counts as a success; "500" or "" does not.
        return code == null || "0".equals(code) || "200".equals(code);
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
