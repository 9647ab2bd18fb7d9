package com.garrevik.jiankemall.activity.medicationremind;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

/** A medication row's use times: each picked time (HH:mm) is added to the row's time text. */
class PresetItemUseTimeListener implements View.OnClickListener {

    final MRAddAlarmActivity activity;
    final TextView useTimeText;

    PresetItemUseTimeListener(MRAddAlarmActivity activity, TextView useTimeText) {
        this.activity = activity;
        this.useTimeText = useTimeText;
    }

    @Override
    public void onClick(View v) {
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String time = String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute);
                String times = useTimeText.getText().toString().trim();
                useTimeText.setText(times.length() == 0 ? time : times + " " + time);
            }
        }, 8, 0, true).show();
    }
}
