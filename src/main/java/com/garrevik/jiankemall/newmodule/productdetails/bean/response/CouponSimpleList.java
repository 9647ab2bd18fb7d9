/*
 * Wraps the product detail page's short coupon list as a BaseListResp whose items are
 * CouponSimpleBean.
 */
package com.garrevik.jiankemall.newmodule.productdetails.bean.response;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.BaseListResp;

/**
 * 商品详情优惠券列表
 */
public class CouponSimpleList extends BaseListResp<CouponSimpleList,CouponSimpleBean>{

    @Override
    public CouponSimpleList getData() {
        // The response object is itself the payload, so getData returns this.
        return this;
    }
}
