/*
 * Has no data field; result is a primitive, so it is false until set.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response;

import java.io.Serializable;

/**
 * 只回答做没做成的接口返回 {result, msg}：result 为 false 时 msg 是给用户看的原因。
 */
public class JKResultResponse implements Serializable {

    public boolean result;
    public String msg;
}
