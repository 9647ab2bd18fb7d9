/*
 * Serializable short form of a coupon, with amounts kept as strings, plus a method that renders it
 * as a short Chinese label.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class CouponSimpleBean implements Serializable
{
    public String id;
    public String userType;
    public String couponValue;
    public String minConsume;
    public String expiredDate;
    public String memberLevel;


    /**
     * Reads the argument's fields, not this instance's. Both amounts are divided by 100 with
     * integer division, so minConsume "1550" and couponValue "500" give "满15补贴5". Integer.parseInt
     * throws NumberFormatException on null or non-numeric input.
     */
    public String convertCounponText(CouponSimpleBean couponSimpleBean)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("满").append("" + Integer.parseInt(couponSimpleBean.minConsume) / 100).append("补贴")
                .append("" + Integer.parseInt(couponSimpleBean.couponValue) / 100);
        return sb.toString();
    }
}
