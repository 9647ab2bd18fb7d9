/*
 * Result handler of the same dialog: false opens the medication page with the given request code,
 * and true does nothing here.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.content.Intent;

import com.garrevik.jiankemall.view.ConfirmDialog;

/** "Cancel" before leaving for the medication page: the page opens without caching the form. */
class SaveDiscardListener implements ConfirmDialog.DialogResultClickListener {

    final MRAddAlarmActivity activity;
    final int requestCode;

    SaveDiscardListener(MRAddAlarmActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResultClick(boolean result) {
        // Only the false result acts, and saveCache is never called on this path.
        if (!result) {
            activity.startActivityForResult(new Intent(activity, MRaddMedicationActivity.class), requestCode);
        }
    }
}
