/*
 * Unchecked exception that carries a server error code with the message; the message also goes to
 * RuntimeException, so getMessage returns it.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.commonapi;

public class ApiException extends RuntimeException {
    private String mErrorCode;
    private String mErrorMsg;

    public ApiException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.mErrorCode = errorCode;
        this.mErrorMsg = errorMsg;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
