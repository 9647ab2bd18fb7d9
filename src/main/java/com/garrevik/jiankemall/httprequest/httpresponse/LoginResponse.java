/*
 * Holds the access token, login name, avatar and nickname from the older login response.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class LoginResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 4863726647304575308L;
    public String accesstoken;  //token
    public String loginName; //登录名
    public String headPic;   //头像
    public String nickName;  // 昵称
}
