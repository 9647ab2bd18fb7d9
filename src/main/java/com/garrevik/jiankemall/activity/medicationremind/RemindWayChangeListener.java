/*
 * Keeps the activity's remindWay in step with the radio group and shows the phone row only for the
 * text-message way; the confirm button later copies remindWay into the record.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.view.View;
import android.widget.RadioGroup;

import com.garrevik.jiankemall.R;

/** The reminder way: a message in the app (0) or a text message to the phone row (1). */
class RemindWayChangeListener implements RadioGroup.OnCheckedChangeListener {

    final MRAddAlarmActivity activity;

    RemindWayChangeListener(MRAddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_sms_way) {
            activity.remindWay = 1;
            activity.alarmPhoneLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_msg_way) {
            activity.remindWay = 0;
            activity.alarmPhoneLayout.setVisibility(View.GONE);
        }
    }
}
