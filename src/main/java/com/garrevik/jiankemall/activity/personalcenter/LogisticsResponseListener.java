/*
 * Appends rows to llLogisticsBoard in the order the tracks array gives, using the activity's
 * lighted and normal row builders.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the logistics answer: a status other than 1 shows the server's message in the no-details
 * board; else the carrier, then the tracks (the newest lighted), or one lighted "no logistics yet"
 * row dated today when there are none.
 */
class LogisticsResponseListener implements Response.Listener<JSONObject> {

	private final PCMyLogisticsDetailsActivity activity;

	LogisticsResponseListener(PCMyLogisticsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.loadingDialog.dismiss();
		// A missing status reads as 0, so it also goes to the no-details board.
		if (response.optInt("status") != 1) {
			activity.llNoDetailsMsg.setVisibility(View.VISIBLE);
			activity.tvNoMsgTips.setText(response.optString("message"));
			return;
		}
		String dispatcher = response.optString("dispatcher");
		// An absent dispatcher gives the empty string, which hides the carrier line.
		if ("".equals(dispatcher)) {
			activity.tvLogisticsCompany.setVisibility(View.GONE);
		} else {
			activity.tvLogisticsCompany.setText("承运商：" + dispatcher);
		}
		JSONArray tracks = response.optJSONArray("tracks");
		if (tracks == null || tracks.length() == 0) {
			// null with true asks createLightedItemView for the placeholder row, and the return
			// skips the loop.
			activity.llLogisticsBoard.addView(activity.createLightedItemView(null, true));
			return;
		}
		for (int i = 0; i < tracks.length(); i++) {
			JSONObject track = tracks.optJSONObject(i);
			// Only index 0 gets the lighted row, so the first entry in the array is the one
			// treated as newest.
			activity.llLogisticsBoard.addView(i == 0 ? activity.createLightedItemView(track, false)
					: activity.createNormalItemView(track));
		}
	}
}
