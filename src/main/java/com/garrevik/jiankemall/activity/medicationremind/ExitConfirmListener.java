/*
 * Confirm handler of MRAddAlarmActivity's exit dialog.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import com.garrevik.jiankemall.view.ConfirmDialog;

/** "Save" when leaving with changes: the form goes to the cache and the screen closes. */
class ExitConfirmListener implements ConfirmDialog.OnConfirmListener {

    final MRAddAlarmActivity activity;

    ExitConfirmListener(MRAddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // saveCache runs before finish, so the form is written while the activity still holds it.
        activity.saveCache();
        activity.finish();
    }
}
