/*
 * Bundle data holder: a TeamProduct plus an effect text and its list of CollocationProduct
 * entries.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;

import java.util.List;

public class CollocationBean extends TeamProduct {

    public String pEffect;//功能主治
    public List<CollocationProduct> mProducts;//搭配商品的集合
}
