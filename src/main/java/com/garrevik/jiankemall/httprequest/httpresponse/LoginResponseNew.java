/*
 * Holds token-grant fields: access and refresh tokens, token type, expiry and jti, all as strings.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class LoginResponseNew extends BaseResponse {
    public String access_token;
    public String token_type;
    public String refresh_token;
    public String expires_in;
    public String jti;
}
