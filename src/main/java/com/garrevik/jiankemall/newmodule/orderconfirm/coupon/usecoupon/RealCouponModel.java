/*
 * Holds a coupon list response split into validity buckets: four lists of Coupon, two lists of
 * SinCoupon, and two lists of postage coupons that reuse the SinCoupon shape. The lists are not
 * initialized here, so each one stays null unless something assigns it. The outer class and both
 * nested classes are Serializable, so the response can be passed around as one object.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class RealCouponModel extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -6934604254490091638L;

    public ArrayList<Coupon> couponAcValid;
    public ArrayList<Coupon> couponAcInvalid;
    public ArrayList<Coupon> couponInValid;
    public ArrayList<Coupon> couponInInvalid;
    public ArrayList<RealCouponModel.SinCoupon> sinCouponValid;
    public ArrayList<RealCouponModel.SinCoupon> sinCouponInvalid;
    /**
     * 可用运费券
     */
    public ArrayList<SinCoupon> validPostageCoupons;
    /**
     * 不可用运费劵
     */
    public ArrayList<SinCoupon> inValidPostageCoupons;



    public static class SinCoupon implements Serializable {

        /**
         * Defaults to an empty string rather than null, so reading couponCode on an unset instance
         * does not yield null.
         */
        public String couponCode = "";
        public String couponName;
        public int couponType;
        public int minConsume;
        public int couponValue;
        public long startUseTime;
        public long validTime;
        public String usingRange;

        public String deviceType;
        public ArrayList<String> productCodes;
        public long activeDate;
    }

    /**
     * Unlike SinCoupon, it carries a sync status and a last-modified time, but no start time,
     * device type or product codes.
     */
    public static class Coupon implements Serializable {

        public String couponCode = "";
        public String couponName;
        public int couponType;
        public int minConsume;
        public int couponValue;
        public long validTime;
        public String usingRange;
        public String syncStatus;
        public long lastModified;
        public long activeDate;
    }



}
