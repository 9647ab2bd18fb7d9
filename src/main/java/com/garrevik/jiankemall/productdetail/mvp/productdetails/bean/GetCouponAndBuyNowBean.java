/*
 * A response holder with only a read accessor. couponStatus is 0 until it is set, which reads as
 * no coupon applied.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

/**
 * Answer of the purchase request ("/v1/purchase/{productId}"): couponStatus 0 means no coupon
 * applied, 1 a coupon was claimed for this purchase, 2 the best subsidy already applies.
 */
public class GetCouponAndBuyNowBean implements Serializable {
    private int couponStatus;

    public int getCouponStatus() {
        return couponStatus;
    }
}
