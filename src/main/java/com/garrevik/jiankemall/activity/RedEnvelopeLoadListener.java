/*
 * Rebuilds the envelope list and selection totals of a PCRedEnvelopeUnUseActivity from the
 * server's answer, writing straight into the activity's fields. A non-zero result only shows the
 * server message and leaves the screen unchanged. Otherwise the list is refilled and the sum and
 * count are taken again from the activity before the views and adapter are refreshed.
 */
package com.garrevik.jiankemall.activity;

import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.RedEnvelopeInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the red envelope screen from the usable red envelopes the server lists: amounts come in
 * fen and are shown in whole yuan; the envelopes named in the screen's default ids start selected.
 */
class RedEnvelopeLoadListener implements JsonResponseListener {

	private final PCRedEnvelopeUnUseActivity activity;

	RedEnvelopeLoadListener(PCRedEnvelopeUnUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonObjectResponse(JSONObject response) {
		if (response.optInt("result") != 0) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		JSONObject info = response.optJSONObject("info");
		activity.unusedCounter = info.optInt("canUseCount");
		JSONArray infos = info.optJSONArray("redEnvelopeInfos");
		// The list is cleared before parsing, so if the default ids fail to parse, the screen
		// shows no envelopes.
		activity.redEnvelopes.clear();
		try {
			// A null default id becomes an empty array, so nothing starts selected; any other text
			// must parse as a JSON array of objects.
			JSONArray selectedIds = new JSONArray(activity.defaultRedEnvelopeId == null ? "[]" : activity.defaultRedEnvelopeId);
			for (int i = 0; infos != null && i < infos.length(); i++) {
				JSONObject data = infos.optJSONObject(i);
				RedEnvelopeInfo redEnvelope = new RedEnvelopeInfo();
				redEnvelope.setRedEnvelopeId(data.optString("redEnvelopeId"));
				redEnvelope.setLeftOverdueDay(data.optString("leftOverdueDay"));
				// Integer division drops the remainder: 250 fen becomes 2.
				redEnvelope.setRedEnvelopeMoney(data.optInt("redEnvelopeMoney") / 100);
				for (int j = 0; j < selectedIds.length(); j++) {
					if (redEnvelope.getRedEnvelopeId().equals(selectedIds.optJSONObject(j).optString("redEnvelopeId"))) {
						redEnvelope.setSelected(true);
					}
				}
				activity.redEnvelopes.add(redEnvelope);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Taken only after the list is rebuilt, so the header matches the new selection.
		activity.selectedMoney = activity.sumSelectedMoney();
		activity.selectedCount = activity.countSelected();
		activity.moneyView.setText("¥ " + activity.selectedMoney);
		activity.selectedCountView.setText(activity.selectedCount + "");
		activity.adapter.notifyDataSetChanged();
	}
}
