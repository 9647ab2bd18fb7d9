/*
 * Key listener on the search box of HPSearchMedicationActivity that turns the enter key into a
 * search.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.KeyEvent;
import android.view.View;

import com.garrevik.jiankemall.utils.ToastUtils;

/**
 * The keyboard's enter key searches the typed keyword, or the hint when nothing is typed; with
 * neither it is refused with a toast.
 */
class SearchKeyListener implements View.OnKeyListener {

	private final HPSearchMedicationActivity activity;

	SearchKeyListener(HPSearchMedicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the release of enter is handled. Returning false lets every other key, and the
		// press of enter, reach the box as usual.
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		String keyWord = activity.searchEditText.getText().toString().trim();
		if (keyWord.length() == 0) {
			keyWord = activity.searchHint;
		}
		// Checked a second time because the hint itself may be empty.
		if (keyWord.length() == 0) {
			ToastUtils.show(activity.getApplicationContext(), "请输入搜索内容");
		} else {
			activity.saveAndOpenResult(keyWord);
		}
		// Enter is consumed in both branches, so it never reaches the box.
		return true;
	}
}
