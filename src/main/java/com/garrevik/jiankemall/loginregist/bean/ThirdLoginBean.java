/*
 * A serializable holder for token fields named like LoginBean's, plus jti, and without code,
 * message or scope.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class ThirdLoginBean implements Serializable {
    private static final long serialVersionUID = 3617801359695542382L;
    public String access_token;
    public String expires_in;
    public String jti;
    public String refresh_token;
    public String token_type;
}
