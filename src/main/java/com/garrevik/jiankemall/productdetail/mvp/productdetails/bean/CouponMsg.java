/*
 * Serializable coupon summary for a product: the coupon name, the applicable CouponDetailBean, the
 * price after the coupon, a tip text and a freePostage value.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class CouponMsg implements Serializable
{
    private static final long serialVersionUID = 5619114283783798830L;

    public String couponName;
    public CouponDetailBean usefulCoupon;
    public float postCouponPrice;
    public String tips;
    public int freePostage;
}
