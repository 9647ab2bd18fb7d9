/*
 * Holds couponLists, a list of Coupon entries whose id, value, use type, type, range, useful time
 * and two flags are all strings, on top of BaseResponse.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowCouponResponse extends BaseResponse implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized coupon responses compatible when fields are added.
	 */
	private static final long serialVersionUID = -3261156347512438636L;
	public ArrayList<Coupon> couponLists;
	/**
	 * Coupon implements Serializable, so a populated couponLists can be serialized with its outer
	 * response.
	 */
	public class Coupon implements Serializable
	{
		public String couponId = "";
		public String couponValue = "";
		public String couponUseType = "";
		public String couponType = "";
		public String useRange = "";
		public String usefulTime = "";
		public String isLeft = "";
		public String isHaveCoupon = "";
	}
}
