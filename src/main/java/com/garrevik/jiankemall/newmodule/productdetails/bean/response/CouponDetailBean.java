/*
 * Holds one coupon's detail fields from the coupon list response. Every string field starts empty
 * and relativeFlag starts at zero, so an instance built without those values reads as empty rather
 * than null.
 */
package com.garrevik.jiankemall.newmodule.productdetails.bean.response;

/**
 * 优惠券详情信息
 */
public class CouponDetailBean {

    public String id = "";
    public String couponName = "";
    public String usingRange = "";
    public String couponValue = "";
    public String minConsume = "";
    public String activeDate = "";
    public String expiredDate = "";
    public String allUseFlag = "";
    public String status = "";
    // 是否显示相对有效区间
    public int relativeFlag = 0;
    // 相对有效区间(天)
    public String relativeDays = "";
}
