/*
 * Reads the products of the worth-buying answer into the page's medications list, then posts an
 * empty message to the page's handler, which redraws the grid. On a non-zero result the dialog is
 * closed here, because the handler is never reached.
 */
package com.garrevik.jiankemall.activity;

import com.android.volley.Response;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.MedicationInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 药划算接口应答：把商品列表读进页面的 medications，再交给页面的 handler 刷新
 */
class WorthBuyingResponseListener implements Response.Listener<JSONObject> {
	private final HPWorthBuyingActivity activity;

	WorthBuyingResponseListener(HPWorthBuyingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optInt("result") != 0) {
			activity.loadingDialog.dismiss();
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		JSONObject info = response.optJSONObject("info");
		// A missing "info" or "productResults" is treated as an empty list, so the page still
		// shows with no products.
		JSONArray products = info == null ? null : info.optJSONArray("productResults");
		// The list is refilled in place, so the grid adapter keeps showing the same list object.
		activity.medications.clear();
		for (int i = 0; products != null && i < products.length(); i++) {
			JSONObject product = products.optJSONObject(i);
			MedicationInfo med = new MedicationInfo();
			med.setMedId(product.optString("productId"));
			med.setMedName(product.optString("productName"));
			med.setMedPicUrl(product.optString("productPic"));
			med.setMedJKPrice(product.optString("productPrice"));
			med.setMedNMPrice(product.optString("productMarketPrice"));
			activity.medications.add(med);
		}
		// The handler ignores the message code, so 0 only serves to wake it.
		activity.handler.sendEmptyMessage(0);
	}
}
