/*
 * Serializable holder of one coupon's details. Every String field starts as an empty string rather
 * than null, relativeFlag starts at 0 and drawCanUse at false.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class CouponDetailBean implements Serializable
{
    public String id = "";
    public String couponName = "";
    public String usingRange = "";
    public String couponValue = "";
    public String minConsume = "";
    public String activeDate = "";
    public String expiredDate = "";
    public String allUseFlag = "";
    public String status = "";
    public int relativeFlag = 0;
    public String relativeDays = "";
    public boolean drawCanUse;
}
