/*
 * Generic envelope for FE/ACGI responses, carrying a success flag, a status, a message and a typed
 * payload; isRetry treats any status of 500 or above as retryable.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;

/**
 * FE/ACGI 通用响应.
 */
public class BaseFeAcgiResponse<T> implements Serializable {
    public boolean success;
    public int status;
    public String message;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRetry() {
        return this.status >= 500;
    }
}
