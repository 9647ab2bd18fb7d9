/*
 * Holds the token response parsed by both LoginPresenter login methods, which read expires_in as a
 * numeric string in seconds and check code and message.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private static final long serialVersionUID = 4189549972627063456L;
    public String access_token;
    public String code;
    public String expires_in;
    public String refresh_token;
    public String scope;
    public String token_type;
    public String message = "";
}
