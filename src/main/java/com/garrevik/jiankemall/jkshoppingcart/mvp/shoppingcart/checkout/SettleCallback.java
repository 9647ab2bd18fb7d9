/*
 * Result of a settle-items request: success, or failure with a message.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.checkout;

public interface SettleCallback {
    void onSuccess();
    void onError(String message);
}
