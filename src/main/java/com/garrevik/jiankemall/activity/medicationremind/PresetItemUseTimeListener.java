/*
 * Adds no behaviour of its own: every click runs the inherited EmptyItemUseTimeListener code with
 * the activity and time text given here.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.widget.TextView;

/** A preset medication row's use times: picked as on an empty row (EmptyItemUseTimeListener). */
class PresetItemUseTimeListener extends EmptyItemUseTimeListener {

    PresetItemUseTimeListener(MRAddAlarmActivity activity, TextView useTimeText) {
        super(activity, useTimeText);
    }
}
