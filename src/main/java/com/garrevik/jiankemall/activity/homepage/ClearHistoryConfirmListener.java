/*
 * Clears the search history when the dialog is confirmed.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.garrevik.jiankemall.view.ConfirmDialog;

/**
 * Confirming the dialog clears the search history.
 */
class ClearHistoryConfirmListener implements ConfirmDialog.OnConfirmListener {

	private final HPSearchMedicationActivity activity;

	ClearHistoryConfirmListener(HPSearchMedicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.clearHistory();
	}
}
