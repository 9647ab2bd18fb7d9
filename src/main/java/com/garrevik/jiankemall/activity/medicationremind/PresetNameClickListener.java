/*
 * Same body as InfoNameClickListener: the name field fixed at construction, not the clicked view,
 * is what each click passes to openMedicationPicker.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.view.View;
import android.widget.EditText;

/** A medication row's name: opens the medication picker for that row. */
class PresetNameClickListener implements View.OnClickListener {

    final MRAddAlarmActivity activity;
    final EditText nameEdit;

    PresetNameClickListener(MRAddAlarmActivity activity, EditText nameEdit) {
        this.activity = activity;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(View v) {
        // The view argument is not read.
        activity.openMedicationPicker(nameEdit);
    }
}
