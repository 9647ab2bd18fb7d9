/*
 * Reuses the parent's logging, dialog dismissal and toast with the network message instead of the
 * submit one, then calls accountFailed after them.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import com.android.volley.VolleyError;

/**
 * A failed settlement request: the order can't be confirmed, so the screen closes with the
 * failed account result.
 */
class OrderConfirmErrorListener extends SubmitOrderErrorListener {

    OrderConfirmErrorListener(SCOrderConfirmActivity activity) {
        super(activity, "网络不给力哟,请稍后重试");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.accountFailed();
    }
}
