package com.garrevik.jiankemall.activity.shoppingcar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.ToastUtil;

/**
 * A failed settlement request: the order can't be confirmed, so the screen closes with the
 * failed account result.
 */
class OrderConfirmErrorListener implements Response.ErrorListener {

    final SCOrderConfirmActivity activity;

    OrderConfirmErrorListener(SCOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils2.error("SCOrderConfirmActivity", String.valueOf(error));
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showToast(activity, "网络不给力哟,请稍后重试");
        activity.accountFailed();
    }
}
