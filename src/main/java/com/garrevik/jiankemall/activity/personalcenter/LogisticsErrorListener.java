/*
 * Error side of the logistics request: the loading dialog closes on every failure and the toast is
 * the only feedback, while the no-details board is left as it was.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;

/** A failed logistics request closes the loading dialog and says the network failed. */
class LogisticsErrorListener implements Response.ErrorListener {

	private final PCMyLogisticsDetailsActivity activity;

	LogisticsErrorListener(PCMyLogisticsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity, "网络不给力哟,请稍后重试");
	}
}
