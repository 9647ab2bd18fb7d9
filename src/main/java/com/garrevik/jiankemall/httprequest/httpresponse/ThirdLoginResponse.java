/*
 * Carries loginName, accesstoken and headPic as strings on top of BaseResponse's common fields.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class ThirdLoginResponse extends BaseResponse implements Serializable {
    public String loginName;
    public String accesstoken;
    public String headPic;
}
