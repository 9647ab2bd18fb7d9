/*
 * Text watcher on the search box of HPSearchMedicationActivity; only afterTextChanged acts.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 药品搜索输入框: an empty box shows the search history again, any other text asks for the
 * products whose names go with it.
 */
class SearchTextWatcher implements TextWatcher {

	private final HPSearchMedicationActivity activity;

	SearchTextWatcher(HPSearchMedicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyWord = s.toString().trim();
		// pendingKeyword is set on every change, before any request, so SearchResponseListener can
		// compare the box with it when an answer arrives. Whitespace-only text counts as empty.
		activity.pendingKeyword = keyWord;
		if (keyWord.length() == 0) {
			activity.refreshHistory();
		} else {
			activity.requestSearch(keyWord);
		}
	}
}
