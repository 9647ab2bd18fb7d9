/*
 * Callback for a cart tip being selected or cleared, keyed by a type string.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

public interface CartTipListener {
    void onTipSelected(String typeStr);
    void onTipCleared(String typeStr);
}
