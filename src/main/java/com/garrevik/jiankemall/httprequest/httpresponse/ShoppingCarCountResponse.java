/*
 * Carries the shopping cart count as an int, which is 0 when the field is absent.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class ShoppingCarCountResponse extends  BaseResponse{
	
	public int shoppingCarCount;
}
