/*
 * Carries prepayid, partnerid, packages, noncestr, timestamp and sign as strings; timestamp is
 * also kept as text, not as a number.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class WXPayResponse extends BaseResponse {
    public String prepayid;

    public String partnerid;
    public String packages;
    public String noncestr;
    public String timestamp;
    public String sign;
}
