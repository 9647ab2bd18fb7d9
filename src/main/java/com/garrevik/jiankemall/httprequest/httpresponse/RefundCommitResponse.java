/*
 * Holds the message, result and info strings returned after a refund is committed.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class RefundCommitResponse implements Serializable {

    public String msg;
    public String result;
    public String info;
}
