/*
 * One click handler shared by every button of the add-reminder screen, dispatching on the view id.
 * The repeat and end-date pickers write their choice both to activity state (repeatDays, the
 * record's end date) and to the matching text view. Confirm copies the user, disease and remind
 * way into remindRecord only after hasInvalidInput returns false, then calls upload.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.ToastUtils;

/**
 * The add-reminder screen's buttons: back asks before leaving, the menu, add a medication, the
 * repeat picker (every day to every seven days), the end date picker (not before today) and
 * confirm, which uploads the reminder when nothing is missing.
 */
class ToolbarClickListener implements View.OnClickListener {

    final MRAddAlarmActivity activity;

    ToolbarClickListener(MRAddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                activity.confirmExit();
                break;
            case R.id.btnMenu:
                // The popup is built from the activity, its menuButton and the type string
                // "type7"; the returned value is not kept.
                MenuPopupWindowNew.getInstance(activity, activity.menuButton, "type7");
                break;
            case R.id.tv_alarm_add_medication:
            case R.id.iv_alarm_add_medication:
                activity.openAddMedication();
                break;
            case R.id.rl_repeat_way:
                // Seven labels from repeatText(0) to repeatText(6); the tapped index itself
                // becomes repeatDays, so labels and stored values share one numbering.
                String[] items = new String[7];
                for (int i = 0; i < items.length; i++) {
                    items[i] = activity.repeatText(i);
                }
                new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.repeatDays = which;
                        activity.repeatWayText.setText(activity.repeatText(which));
                    }
                }).show();
                break;
            case R.id.rl_end_date:
                // DatePicker months are zero-based, hence the -1 when opening on today and the +1
                // before checking and formatting.
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // A rejected date keeps the previous end date in both the record and the
                        // text view.
                        if (!activity.isNotBeforeToday(year, month + 1, dayOfMonth)) {
                            ToastUtils.show(activity, "结束日期不能早于今天");
                            return;
                        }
                        // The record stores the same text that is shown; for example month 2 and
                        // day 5 from the picker give 3月5日 after the year and 年.
                        String endDate = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
                        activity.remindRecord.setMrEndDate(endDate);
                        activity.endDateText.setText(endDate);
                    }
                }, DateUtils.getYear(), DateUtils.getMonth() - 1, DateUtils.getDay()).show();
                break;
            case R.id.btn_alarm_ok:
                // Nothing is copied into the record and nothing is uploaded while input is
                // invalid.
                if (!activity.hasInvalidInput()) {
                    activity.remindRecord.setMrUser(activity.userEdit.getText().toString());
                    activity.remindRecord.setMrDisease(activity.diseaseEdit.getText().toString());
                    activity.remindRecord.setWay(activity.remindWay);
                    activity.upload();
                }
                break;
            default:
                break;
        }
    }
}
