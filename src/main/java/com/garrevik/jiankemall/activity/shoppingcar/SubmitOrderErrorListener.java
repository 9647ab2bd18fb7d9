/*
 * Also the base of OrderConfirmErrorListener: the one-argument constructor uses the submit
 * message, and the two-argument one lets a subclass pick its own toast text.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.ToastUtil;

/**
 * A failed submit-order request: the screen stays so that the user can submit again.
 */
class SubmitOrderErrorListener implements Response.ErrorListener {

    final SCOrderConfirmActivity activity;
    private final String message;

    SubmitOrderErrorListener(SCOrderConfirmActivity activity) {
        this(activity, "提交订单失败！");
    }

    SubmitOrderErrorListener(SCOrderConfirmActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils2.error("SCOrderConfirmActivity", String.valueOf(error));
        // The dialog may be absent or already closed, so both are checked before dismiss.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showToast(activity, message);
    }
}
