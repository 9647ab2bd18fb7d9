/*
 * Wraps the product's coupon detail list as a BaseListResp whose items are CouponDetailBean.
 */
package com.garrevik.jiankemall.newmodule.productdetails.bean.response;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.BaseListResp;

/**
 * 优惠券详情列表
 */
public class CouponDetailList extends BaseListResp<CouponDetailList,CouponDetailBean> {

    @Override
    public CouponDetailList getData() {
        // The list response is its own data payload, so getData returns the same object.
        return this;
    }
}
