/*
 * Holds the fields of one coupon row, plus the constants used to interpret couponType and
 * deviceType. Being Serializable lets the fragment receive a list of these through its Bundle
 * arguments. The fixed serialVersionUID keeps serialized copies readable after the class changes.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid;

import java.io.Serializable;

public class ValidCouponModel implements Serializable {
    private static final long serialVersionUID = -4284324127537676327L;

    public String couponId;
    public int couponValue;//优惠券价值
    public String couponRangeValue;//使用范围价值
    public String couponSortName;//优惠券分类名称
    public String couponRangeGroup;//使用范围分组
    public String couponValidDate;//优惠券有效期
    public String status;//优惠券状态
    public boolean isOverdueTipShow;//过期提醒
    public String activityId;//活动优惠券ID
    public String deviceType;//上线平台
    public int couponType;//优惠券类型(1积分券，2活动券，3其它券，4运费券)

    public final static short COUPON_USE_STATUS_VALID = 0;//有效，可使用
    public final static short COUPON_USE_STATUS_USED = 1;//已使用
    public final static short COUPON_USE_STATUS_EXPIRED = 2;//过期
    public final static short COUPON_USE_STATUS_INVALID = 3;//无效

    public final static short INTEGRAL_COUPON_TYPE = 1;//积分券
    public final static short ACTIVITY_COUPON_TYPE = 2;//活动券
    public final static short OTHER_COUPON_TYPE = 3;//其它券
    public final static short FREIGHT_COUPON_TYPE = 4;//运费券

    /**
     * Compared as text: its digit is searched for inside the deviceType string rather than matched
     * as a number.
     */
    public final static short APP_TYPE = 3;//优惠券支持app使用,deviceType包含3时显示

}
