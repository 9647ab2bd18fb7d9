/*
 * Holds the account id, login name and organization code for a login-name lookup.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class LoginNameResponseNew extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -4749978195201673483L;

    public String id;
    public String loginName;
    public String organizationCode;
}
