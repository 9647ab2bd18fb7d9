/*
 * Holds an add-on purchase product: the shared product fields plus a flag for whether the buyer
 * has selected it.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;

/**
 * 加价购商品实体
 */
public class GBAddBuyProduct extends PDBaseProduct {
    public boolean isSelected;// 是否选中
}
