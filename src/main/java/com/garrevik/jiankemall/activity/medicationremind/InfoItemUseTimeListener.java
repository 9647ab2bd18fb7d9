/*
 * Only forwards both constructor arguments to its parent, so picking times behaves the same as on
 * an empty row.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.widget.TextView;

/** An info medication row's use times: picked as on an empty row (EmptyItemUseTimeListener). */
class InfoItemUseTimeListener extends EmptyItemUseTimeListener {

    InfoItemUseTimeListener(MRAddAlarmActivity activity, TextView useTimeText) {
        super(activity, useTimeText);
    }
}
