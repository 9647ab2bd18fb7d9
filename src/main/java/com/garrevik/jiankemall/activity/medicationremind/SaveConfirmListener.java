/*
 * Confirm branch of the dialog shown before leaving for the medication page; the requestCode given
 * at construction goes to startActivityForResult, so the result handler can tell which request
 * returned.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.content.Intent;

import com.garrevik.jiankemall.view.ConfirmDialog;

/** "Save" before leaving for the medication page: the form goes to the cache, then the page opens. */
class SaveConfirmListener implements ConfirmDialog.OnConfirmListener {

    final MRAddAlarmActivity activity;
    final int requestCode;

    SaveConfirmListener(MRAddAlarmActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick() {
        // saveCache runs first so the form is stored before the new page covers this one.
        activity.saveCache();
        activity.startActivityForResult(new Intent(activity, MRaddMedicationActivity.class), requestCode);
    }
}
