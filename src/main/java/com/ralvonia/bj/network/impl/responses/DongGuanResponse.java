/*
 * Same shape as BaseResponse but a separate type, so Pretreat needs its own overload. A reply
 * whose JSON lacks "code" keeps the default 0 and is treated as success.
 */
package com.ralvonia.bj.network.impl.responses;

/**
 * Envelope of the DongGuan (mall) back-end: {"code": 0, "msg": "...", "data": ...}; code 0 is success.
 */
public class DongGuanResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
