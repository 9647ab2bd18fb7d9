/*
 * Volley success callback for the associated-words request. It refills the activity's
 * historyKeyWords list, which historyAdapter displays, so the same list serves for both history
 * and suggestions.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The associated words of the typed keyword ({"info": [{"searchResult": ...}]}) take the history's
 * place in the list; an answer for a keyword no longer in the box is dropped.
 */
class SearchResponseListener implements Response.Listener<JSONObject> {

	private final HPSearchMedicationActivity activity;

	SearchResponseListener(HPSearchMedicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The answer is used only while the box's trimmed text still equals pendingKeyword and
		// that keyword is non-empty. An emptied box therefore keeps the history that
		// refreshHistory shows.
		if (!activity.searchEditText.getText().toString().trim().equals(activity.pendingKeyword)
				|| activity.pendingKeyword.length() == 0) {
			return;
		}
		// The history list is cleared and reused for the suggestions. The clear-history tips are
		// hidden because the list no longer holds history.
		activity.historyKeyWords.clear();
		JSONArray info = response.optJSONArray("info");
		for (int i = 0; info != null && i < info.length(); i++) {
			activity.historyKeyWords.add(info.optJSONObject(i).optString("searchResult"));
		}
		activity.clearTipsLayout.setVisibility(View.GONE);
		activity.historyAdapter.notifyDataSetChanged();
	}
}
