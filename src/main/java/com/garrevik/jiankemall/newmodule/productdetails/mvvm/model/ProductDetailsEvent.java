/*
 * A plain holder passed between product details parts. The constructor leaves productId null, so
 * the sender sets it when the event concerns a product.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.model;

/**
 * 商品详情页事件：obj 为动作名（如 "refresh_data"、"buy_now"）或新加载的 PDResponse；productId 为相关商品。
 */
public class ProductDetailsEvent {
    public Object obj;
    public String productId;

    public ProductDetailsEvent(Object obj) {
        this.obj = obj;
    }
}
