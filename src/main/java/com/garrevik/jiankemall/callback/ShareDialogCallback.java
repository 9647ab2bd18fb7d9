/*
 * Declares ten void callbacks with no default bodies, so an implementer must supply all of them.
 * Only onResult pairs its message with a success flag.
 */
package com.garrevik.jiankemall.callback;

/**
 * Told how adding a product to the cart from the product screen and its buy-now window goes
 * (AddCartHelper.addToCart): loading shown and hidden, a message for the user, the result, and that
 * the cart changed.
 */
public interface ShareDialogCallback {

    void onShowLoading();

    void onHideLoading();

    void onResult(String message, boolean success);

    void onDismiss();

    void onBuyNow(String message);

    void onMessage(String message);

    void onRefresh();

    void onCollectionChanged(boolean addRefresh);

    void onConsult();

    void onCartChanged();
}
