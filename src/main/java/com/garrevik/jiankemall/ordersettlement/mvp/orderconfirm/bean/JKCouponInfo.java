/*
 * Coupon record built on the code-and-value base, adding a type code, a range value, names, dates,
 * a usage scope, availability and used flags, and the product codes it applies to.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.util.List;

public class JKCouponInfo extends JKBaseVirtualValue {

    public static final int INTEGRAL_COUPON_TYPE = 1;
    public static final int ACTIVITY_COUPON_TYPE = 2;
    public static final int OTHER_COUPON_TYPE = 3;

    /**
     * Starts as INTEGRAL_COUPON_TYPE (1) until set otherwise.
     */
    public int couponType = INTEGRAL_COUPON_TYPE;
    public int couponRangeValue;

    public String couponSortName;
    public String couponActiveDate;
    public String couponValidDate;

    public String usingRange;

    public boolean isCouponAvailable = false;
    public boolean isCouponUsed = false;

    public List<String> productCodes;
}
