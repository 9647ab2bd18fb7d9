/*
 * String status codes passed to CouponFragment.getInstance to choose the valid or the invalid
 * coupon list.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.bean;

import java.io.Serializable;

public class CouponStatus implements Serializable {
    public static final String STATUS_VALID = "0";
    public static final String STATUS_INVALID = "3";
}
