/*
 * Lets the checkout flow report completion and switch a loading indicator.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.checkout;

public interface ShoppingCartLoginCallback {
    void onFinish();
    void onLoadingChanged(boolean isLoading);
}
