/*
 * Holds one coupon's value, expiry and minimum order amount. All fields start null.
 */
package com.garrevik.jiankemall.newmodule.productdetails.bean.response;

/**
 * 商品详情优惠券简单信息
 */
public class CouponSimpleBean {
    public String couponValue;
    public String expiredDate;
    // 使用需要满足的订单金额
    public String minConsume;
}
