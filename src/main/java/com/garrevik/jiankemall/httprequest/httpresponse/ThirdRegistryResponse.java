/*
 * Carries nickName, sex, openId, avatar and accountId as strings on top of BaseResponse.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class ThirdRegistryResponse extends BaseResponse {
    public String nickName;
    public String sex;
    public String openId;
    public String avatar;
    public String accountId;
}
