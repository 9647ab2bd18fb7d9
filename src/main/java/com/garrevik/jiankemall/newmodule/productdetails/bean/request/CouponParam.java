package com.garrevik.jiankemall.newmodule.productdetails.bean.request;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.request.RequestParams;

/**
 * 商品优惠券列表请求参数
 */
public class CouponParam extends RequestParams {
    /**
     * 商品编码
     */
    public String productCode;
}
