package com.garrevik.jiankemall.jksearchproducts.bean;

import com.garrevik.jiankemall.basemodule.bean.product.Product;

/**
 * 功能: 拍照识药结果中的商品对象
 */

public class TakePhotoProduct extends Product {
    //    是否有优惠赠品
    public boolean hasGift;
    //    有没有特价信息
    public boolean hasSales;
    //    有没有优惠券
    public boolean hasCoupon;
}
