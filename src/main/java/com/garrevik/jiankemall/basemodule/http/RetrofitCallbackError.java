/*
 * Carries a business error's code and message, both as strings.
 */
package com.garrevik.jiankemall.basemodule.http;

/**
 * 接口返回的业务错误：错误码和错误信息
 */
public class RetrofitCallbackError {
    public String code;
    public String errorMsg;

    public RetrofitCallbackError(String code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }
}
