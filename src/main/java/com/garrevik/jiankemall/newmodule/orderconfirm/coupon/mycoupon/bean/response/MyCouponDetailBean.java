/*
 * Plain record for one coupon in a MyCouponBean page. Every String field starts as an empty string
 * rather than null, and couponType defaults to 0.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean.response;

/**
 * <pre>
 *    desc   : 优惠券数据对象
 * </pre>
 */
public class MyCouponDetailBean {
    public String id = "";
    public String couponName = "";
    public String usingRange = "";
    public String couponValue = "";
    public String minConsume = "";
    public String activeDate = "";
    public String expiredDate = "";
    public String status = "";
    public String deviceType = "";
    public String activityId = "";
    public String source = "";
    public int couponType;
}
