/*
 * A click handler bound to one row's name field; every click passes that same field to
 * openMedicationPicker, so the activity knows which row the pick is for.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.view.View;
import android.widget.EditText;

/** A medication row's name: opens the medication picker for that row. */
class InfoNameClickListener implements View.OnClickListener {

    final MRAddAlarmActivity activity;
    final EditText nameEdit;

    InfoNameClickListener(MRAddAlarmActivity activity, EditText nameEdit) {
        this.activity = activity;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is not used; the field fixed at construction decides the row.
        activity.openMedicationPicker(nameEdit);
    }
}
