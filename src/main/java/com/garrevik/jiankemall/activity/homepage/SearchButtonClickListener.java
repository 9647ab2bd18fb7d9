/*
 * Click handler for the search button of HPSearchMedicationActivity; it hands exactly one keyword
 * to the activity's saveAndOpenResult.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;

/**
 * With a search hint the button searches: the typed keyword, or the hint when nothing is typed.
 */
class SearchButtonClickListener implements View.OnClickListener {

	private final HPSearchMedicationActivity activity;

	SearchButtonClickListener(HPSearchMedicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String keyWord = activity.searchEditText.getText().toString().trim();
		// Whitespace-only input trims to empty, so "  " falls back to the hint. Here the hint is
		// passed on even when it is empty.
		activity.saveAndOpenResult(keyWord.length() == 0 ? activity.searchHint : keyWord);
	}
}
