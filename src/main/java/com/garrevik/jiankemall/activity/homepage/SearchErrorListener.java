/*
 * Volley error callback for the associated-words request of HPSearchMedicationActivity; it only
 * writes a log line.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.utils.LogUtils;

/**
 * A failed associated-words request leaves the list as it is.
 */
class SearchErrorListener implements Response.ErrorListener {

	private final HPSearchMedicationActivity activity;

	SearchErrorListener(HPSearchMedicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// pendingKeyword holds the last text typed, which can differ from the keyword whose
		// request failed.
		LogUtils.log("url", "关联搜索失败: " + error + " (" + activity.pendingKeyword + ")");
	}
}
