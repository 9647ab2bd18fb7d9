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

    SubmitOrderErrorListener(SCOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils2.error("SCOrderConfirmActivity", String.valueOf(error));
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showToast(activity, "提交订单失败！");
    }
}
