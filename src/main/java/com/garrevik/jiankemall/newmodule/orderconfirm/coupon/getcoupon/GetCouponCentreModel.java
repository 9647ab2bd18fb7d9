/*
 * Serializable holder for one coupon row. GetCouponCentreAdapter reads its public fields directly.
 * A new instance starts with status 32 and type 1.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon;

import java.io.Serializable;

/**
 * 功能描述：领取优惠券Model
 */

public class GetCouponCentreModel implements Serializable{
    public static final int INTEGRAL_COUPON_TYPE = 1; //默认是积分优惠券
    public static final int ACTIVITY_COUPON_TYPE = 2; //活动优惠券
    public static final int OTHER_COUPON_TYPE = 3; //其他优惠券

    /**
     * These codes are matched by the adapter's status switch. Any other value leaves the row
     * styling unchanged.
     */
    public static final int COUPON_USE_STATUS_UNRECEIVED = 32; //未领取
    public static final int COUPON_USE_STATUS_EXPIRED = 33; //已过期
    public static final int COUPON_USE_STATUS_SACK = 34; //已抢完


    public String couponId; //优惠券ID

    public int couponValue ; //优惠券面值
    public int couponRangeValue ; //优惠券使用条件
    public int couponUseStatus = COUPON_USE_STATUS_UNRECEIVED; //优惠券状态


    public String couponValidDate;//优惠券 有效期
    public String couponRangeGroup; //使用范围
    public String couponSortName;//规则名

    public int couponType = INTEGRAL_COUPON_TYPE; //默认是积分优惠券



    /**
     * Changing this makes copies serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5554880968838146252L;
}
