/*
 * Product subclass for an add-on purchase item, carrying a global-purchase flag and optional
 * bundle info with main product code and sub-SKU name.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import com.garrevik.jiankemall.basemodule.bean.product.Product;

import java.io.Serializable;

public class ShoppingCartAddOnProduct extends Product {

    public static class CombinationInfo implements Serializable {
        public String main_code;          // 套餐主商品编号
        public String sub_sku_name;         // 套餐副商品名称
    }

    public boolean isGlobal;        //是否国采
    public CombinationInfo combinationInfo;
}
