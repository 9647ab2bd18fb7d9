/*
 * Coupon data as returned, split into ten lists that pair valid and invalid coupons per group
 * (plain, postage, and the Ac, In and sin variants), each entry being a CouponOriginal.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的优惠券原始数据
 */
public class CouponOriginalBean implements Serializable {

    public List<CouponOriginal> couponAcInvalid;
    public List<CouponOriginal> couponAcValid;
    public List<CouponOriginal> couponInInvalid;
    public List<CouponOriginal> couponInValid;
    public List<CouponOriginal> invalidCoupons;
    public List<CouponOriginal> invalidPostageCoupons;
    public List<CouponOriginal> sinCouponInvalid;
    public List<CouponOriginal> sinCouponValid;
    public List<CouponOriginal> validCoupons;
    public List<CouponOriginal> validPostageCoupons;

    /**
     * One coupon entry; disabled and checked are false by Java default, and productCodes has no
     * initializer, so it is null until set.
     */
    public static class CouponOriginal implements Serializable {
        public int couponValue;
        public int couponType;
        public long couponCode;
        public long activeDate;
        public long validTime;
        public String usingRange;
        public int minConsume;
        public String couponName;
        public boolean disabled;
        public boolean checked;

        public List<String> productCodes;

    }

}
