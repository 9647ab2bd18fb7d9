/*
 * Flattens a list of medication-reminder categories into list rows with two view types. Each
 * category contributes getItemCount rows. Its first row is a header (type 0) showing the user, the
 * disease and a delete icon; the rest are alarm rows (type 1), each holding a list of
 * MedicationAlarmRecord entries for one trigger time. Toggling an alarm row's switch calls
 * updateAlarm, which sends a status request. On success the callback updates the record, writes it
 * to the local database and schedules or cancels the system alarm; on failure the callbacks flip
 * the switch back.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import net.tsz.afinal.FinalDb;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindAlarmCategory;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提醒主界面适配器
 */
public class AlarmListAdapter extends BaseAdapter {

    /**
     * Null until setCategories is called; until then getCount returns 0 and getItem returns null.
     */
    private List<MedicationRemindAlarmCategory> categories;
    private LayoutInflater inflater;
    /**
     * Attached to every header's delete icon, with that header's MedicationRemindRecord as the
     * icon's tag, so the listener finds the record through the tag.
     */
    private View.OnClickListener clickListener;
    private Context context;

    public AlarmListAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Sums the row counts of all categories. For example, categories with 3 and 2 rows give 5
     * rows, numbered 0 to 4.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (this.categories != null) {
            for (MedicationRemindAlarmCategory c : categories) {
                count += c.getItemCount();
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Replaces the list and refreshes at once, so callers need no separate notifyDataSetChanged.
     */
    public void setCategories(List<MedicationRemindAlarmCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * Walks the categories, subtracting each one's row count until the position falls inside one.
     * With counts 3 and 2, position 4 skips the first category (offset 3) and returns row 1 of the
     * second. The bounds test accepts position == getCount(); no category matches it, so the
     * result is null.
     */
    @Override
    public Object getItem(int position) {
        Object object = null;
        if (this.categories != null && position >= 0 && position <= getCount()) {
            int offset = 0;
            for (MedicationRemindAlarmCategory c : this.categories) {
                int itemCount = c.getItemCount();
                if (position - offset < itemCount) {
                    object = c.getItem(position - offset);
                    break;
                } else {
                    offset += itemCount;
                }
            }
        }
        return object;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (this.categories != null && position >= 0 && position <= getCount()) {
            int offset = 0;
            for (MedicationRemindAlarmCategory c : this.categories) {
                int itemCount = c.getItemCount();
                int delta = position - offset;
                if (delta == 0) {
                    type = 0;
                    break;
                }
                offset += itemCount;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Headers are not selectable. areAllItemsEnabled returns false so the ListView asks this
     * method for every row.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean flag = true;
        if (getItemViewType(position) == 0) {
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView relies on getItem returning the category itself at a header offset, and a list
        // of alarm records at every other offset. It casts to those types accordingly.
        switch (getItemViewType(position)) {
            case 0:
                // Because getViewTypeCount is 2, a recycled convertView always comes from a row of
                // the same type, so the layout is only inflated when none is supplied.
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.layout_item_alarm_list, null);
                }
                TextView userName = (TextView) convertView.findViewById(R.id.tv_medication_user);
                TextView disease = (TextView) convertView.findViewById(R.id.tv_disease);
                ImageView del = (ImageView) convertView.findViewById(R.id.iv_alarm_delete);
                MedicationRemindAlarmCategory category = (MedicationRemindAlarmCategory) getItem(position);
                MedicationRemindRecord record = category.getMrRecord();
                userName.setText(record.getMrUser());
                disease.setText(record.getMrDisease());
                del.setTag(record);
                del.setOnClickListener(this.clickListener);
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listview_item_alarm_list, null);
                }
                final ArrayList<MedicationAlarmRecord> list = (ArrayList<MedicationAlarmRecord>) getItem(position);
                // The first record in the group stands for the whole row: its trigger time, its
                // switch state and the view tag all come from it. An empty list would throw here.
                final MedicationAlarmRecord record1 = list.get(0);
                convertView.setTag(record1);
                TextView alarmTime = (TextView) convertView.findViewById(R.id.tv_alarm_time);
                final CheckBox alarmSwitch = (CheckBox) convertView.findViewById(R.id.cb_alarm_switch);
                // The listener is replaced before setChecked below. The binding call to setChecked
                // therefore reaches this row's listener, not that of a record this recycled view
                // showed earlier. Because the checked state then equals isOn, neither branch
                // fires.
                alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Only a real change from the stored state sends a request. When a failure
                        // callback flips the box back, the new state again equals the unchanged
                        // isOn, so no second request goes out.
                        int isOn = record1.getIsOn();
                        if (b && isOn == 0) {
                            updateAlarm(record1, 1, alarmSwitch);
                        } else if (!b && isOn == 1) {
                            updateAlarm(record1, 0, alarmSwitch);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                    }
                });
                LinearLayout alarmMedications = (LinearLayout) convertView.findViewById(R.id.ll_alarm_medication);
                // The recycled view may still hold medication rows from another group, so they are
                // cleared before the current ones are added.
                alarmMedications.removeAllViews();
                alarmTime.setText(record1.getTriggerTime());
                alarmSwitch.setChecked(record1.getIsOn() == 1 ? true : false);
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    RelativeLayout medication = (RelativeLayout) inflater.inflate(R.layout.layout_item_alarm_medication, null);
                    TextView medicationName = (TextView) medication.findViewById(R.id.tv_medication_name);
                    TextView medicationUnit = (TextView) medication.findViewById(R.id.tv_medication_unit);
                    medicationName.setText(list.get(i).getMaMedicationName());
                    medicationUnit.setText(list.get(i).getMaUnitWhole() + "/次");
                    // Only the last medication row shows the reminder-method label. Each row is
                    // freshly inflated, so the others keep the layout's default visibility.
                    if (i == count - 1) {
                        TextView has = (TextView) medication.findViewById(R.id.tv_medication_way);
                        has.setVisibility(View.VISIBLE);
                        has.setText("消息提醒");
                    }
                    alarmMedications.addView(medication);
                }
                // The padding view is reset to hidden on every bind so a recycled view does not
                // keep it, and is shown only on the final row of the list.
                convertView.findViewById(R.id.v_padding).setVisibility(View.GONE);
                if (position == getCount() - 1) {
                    convertView.findViewById(R.id.v_padding).setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }

    /**
     * The request URL carries the user id, the trigger time and the new state, 1 for on or 0 for
     * off. Local state changes only in the response callback.
     */
    private void updateAlarm(MedicationAlarmRecord record, int isOn, CheckBox switchBox) {
        String alarmSwitchUrl = ApiUrls.MedicationRemindUrls.changeRemindStatusUrl(context,
                record.getMrUserId(), record.getTriggerTime(), isOn);
        RequestManager.requestApiWithCallback(context, alarmSwitchUrl,
                buildResponseListener(record, isOn, switchBox), true, buildErrorListener(switchBox));
    }

    /**
     * On a network error the user is told to retry, and the box is flipped to undo the toggle that
     * caused the request.
     */
    private RequestManager.ErrorCallback buildErrorListener(
            final CheckBox checkBox) {
        return new RequestManager.ErrorCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                ToastUtils.show("网络不给力哟,请稍后重试");
                checkBox.setChecked(!checkBox.isChecked());
            }
        };
    }

    private JsonResponseListener buildResponseListener(
            final MedicationAlarmRecord record, final int isOn,
            final CheckBox checkBox) {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                // optInt returns 0 when "result" is absent, so a response without that field takes
                // the success branch.
                int result = jsonObject.optInt("result");
                if (result == 0) {
                    record.setIsOn(isOn);
                    LogUtils2.debug("change status>>", record.getIsOn()+"");
                    FinalDb db = MallDatabase.getDatabase();
                    // The where clause selects stored records by the record's user id and trigger
                    // time.
                    db.update(record, "userid = \"" + record.getMrUserId() + "\" and trigger_time = \""
                            + record.getTriggerTime() + "\"");
                    // The system alarm is scheduled or cancelled only when getMaWay() is 0; for
                    // other values just the stored state changes.
                    if (isOn == 1 && record.getMaWay() == 0) {
                        AlarmScheduler.scheduleDaily(record.getTriggerTime(), record.getMaRepeat(),
                                record.getAction(), context);
                    } else if (isOn == 0 && record.getMaWay() == 0) {
                        AlarmScheduler.cancelAlarm(context, record.getAction());
                    }
                    ToastUtils.show(context, "设置成功！");
                } else {
                    // A non-zero result shows the server's msg text and reverts the switch,
                    // leaving the record's isOn unchanged.
                    ToastUtils.show(context, jsonObject.optString("msg"));
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        };
    }
}
