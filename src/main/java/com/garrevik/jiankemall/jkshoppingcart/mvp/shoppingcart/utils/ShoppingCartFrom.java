/*
 * Two values naming which kind of host shows the cart.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

/**
 * 购物车来源
 */

public enum ShoppingCartFrom {
    FRAGMENT,
    ACTIVITY
}
