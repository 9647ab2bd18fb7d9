/*
 * Result handler of MRAddAlarmActivity's exit dialog.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import com.garrevik.jiankemall.view.ConfirmDialog;

/** "Cancel" when leaving with changes: the screen closes without keeping them. */
class ExitDiscardListener implements ConfirmDialog.DialogResultClickListener {

    final MRAddAlarmActivity activity;

    ExitDiscardListener(MRAddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultClick(boolean result) {
        // Only a false result finishes the screen; a true result leaves it open as far as this
        // listener is concerned.
        if (!result) {
            activity.finish();
        }
    }
}
