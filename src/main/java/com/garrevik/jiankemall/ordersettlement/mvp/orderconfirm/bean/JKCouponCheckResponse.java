/*
 * Serializable result that splits coupons into valid and invalid lists, keeping ordinary coupons
 * and postage coupons apart. No list is initialised, so any of them may be null.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import com.garrevik.jiankemall.ordersettlement.bean.response.CouponOriginalBean;

import java.io.Serializable;
import java.util.List;

public class JKCouponCheckResponse implements Serializable {
    //有效的优惠券列表
    public List<CouponOriginalBean.CouponOriginal> validCoupons;
    //无效的优惠券列表
    public List<CouponOriginalBean.CouponOriginal> invalidCoupons;
    //有效的运费券
    public List<CouponOriginalBean.CouponOriginal> validPostageCoupons;
    //无效的运费券
    public List<CouponOriginalBean.CouponOriginal> invalidPostageCoupons;
}
