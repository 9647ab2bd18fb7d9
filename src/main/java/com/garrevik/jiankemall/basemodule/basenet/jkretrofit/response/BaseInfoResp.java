/*
 * Reads like BaseDataResp, except that the business data is taken from the field named info.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response;

import java.io.Serializable;

/**
 * 业务数据放在 info 里的接口返回 {code, msg, info}；没有 code 或 code 为 0/200 算成功。
 */
public class BaseInfoResp<T> implements ApiResult<T>, Serializable {

    public String code;
    public String msg;
    public T info;

    @Override
    public boolean isSuccess() {
        // Codes are matched as exact strings, so " 200" or "00" count as failures.
        return code == null || "0".equals(code) || "200".equals(code);
    }

    @Override
    public T getData() {
        return info;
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
