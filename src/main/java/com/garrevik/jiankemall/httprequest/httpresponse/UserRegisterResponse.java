/*
 * Carries the loginName and accesstoken strings on top of BaseResponse's common fields.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class UserRegisterResponse extends BaseResponse {
	
	public String loginName;
	public String accesstoken;
}
