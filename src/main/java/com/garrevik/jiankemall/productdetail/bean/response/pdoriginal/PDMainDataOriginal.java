/*
 * Serializable container for the raw main product-detail data: the product record, packing
 * options, similar products, images, coupon message and a packing sale-status flag. Fields are
 * public and unchecked, so any list may be null.
 */
package com.garrevik.jiankemall.productdetail.bean.response.pdoriginal;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.CouponMsg;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDImageBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPackingBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情主要信息原始数据
 */
public class PDMainDataOriginal implements Serializable {

    private static final long serialVersionUID = -5286704792248014109L;
    public PDMainDataOriginalProduct product;
    public List<PDPackingBean> packings;
    public List<PDMainDataOriginalSimilars> similars;
    public List<PDImageBean> images;
    public CouponMsg couponMsg;
    public boolean packingOnSaleStatus;

}
