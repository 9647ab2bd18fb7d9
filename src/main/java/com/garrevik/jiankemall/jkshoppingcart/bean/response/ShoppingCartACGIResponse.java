/*
 * Groups the cart page data in one object: cart contents, promotion results, free-shipping
 * products and combination records, each using its own response type from this package.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean.response;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartACGIResponse implements Serializable{
    // 购物车数据
    public ShoppingCartResponse shopCart;

    // 营销活动提示及条件
    public ShoppingCartPromoResponse promo;

    // 享受满包邮的商品
    public List<ShoppingCartPostageResponse> freePostage;

    // 商品组合的信息
    public List<ShoppingCartCombinationResponse.CombinationInfo> combination;
}
