/*
 * Product subclass for one bundled item, adding a subtitle and a global-purchase flag.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import com.garrevik.jiankemall.basemodule.bean.product.Product;

public class CollocationProduct extends Product {

    public String pIntroduction;//商品副标
    public boolean isGlobal;//是否国采
}
