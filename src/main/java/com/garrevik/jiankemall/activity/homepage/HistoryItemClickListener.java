/*
 * Searches the tapped history word, saving it again and opening its results.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;
import android.widget.AdapterView;

/**
 * A history (or associated) word searches that word.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	private final HPSearchMedicationActivity activity;

	HistoryItemClickListener(HPSearchMedicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes historyKeyWords, so the list must be shown in that order.
		activity.saveAndOpenResult(activity.historyKeyWords.get(position));
	}
}
