/*
 * Hides the soft keyboard whenever the history area is touched.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scrolling the history hides the keyboard; the touch goes on to the list.
 */
class HistoryScrollTouchListener implements View.OnTouchListener {

	private final HPSearchMedicationActivity activity;

	HistoryScrollTouchListener(HPSearchMedicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so the list still scrolls.
		return false;
	}
}
