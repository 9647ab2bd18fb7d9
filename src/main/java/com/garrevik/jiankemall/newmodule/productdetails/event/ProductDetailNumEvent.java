/*
 * Carries a product quantity string together with the id of the product it belongs to. The
 * constructor sets both fields.
 */
package com.garrevik.jiankemall.newmodule.productdetails.event;

/**
 * 商品数量变化事件
 */
public class ProductDetailNumEvent {
    public String num;
    // 商品id
    public String productId;

    public ProductDetailNumEvent(String num, String productId) {
        this.num = num;
        this.productId = productId;
    }
}
