/*
 * Holds the token and user id returned by the Guangzhou login call.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class GuangZhouLoginResponse extends BaseResponse {
    public String token;
    public String user_id;
}
