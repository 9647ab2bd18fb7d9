/*
 * Click handler on the name of MRAddAlarmActivity's placeholder medication row. Each tap calls
 * openMedicationPicker with emptyMedicationName as it stands at tap time.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.view.View;

/** The placeholder row's name: opens the medication picker for it. */
class EmptyNameClickListener implements View.OnClickListener {

    final MRAddAlarmActivity activity;

    EmptyNameClickListener(MRAddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMedicationPicker(activity.emptyMedicationName);
    }
}
