/*
 * Runs when the add or modify upload returns, and its result decides whether local storage is
 * touched at all: a failed answer leaves the database, cache and screen as they are. On success,
 * the modify path cancels the scheduled alarms and deletes the stored rows before saveToDb writes
 * the new ones.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.ToastUtils;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 * The add/modify reminder answer: on result 0 the reminder and its alarms are saved under the
 * user id (the server's info for a new one; an edited one replaces its old rows), the cache is
 * cleared and the screen closes; otherwise the server's message shows.
 */
class RequestCallback implements JsonResponseListener {

    final MRAddAlarmActivity activity;

    RequestCallback(MRAddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        // A missing or non-numeric result reads as -1 and counts as a failure.
        if (response.optInt("result", -1) != 0) {
            ToastUtils.show(activity, response.optString("msg"));
            return;
        }
        String userId = activity.whoId;
        if (activity.isModify) {
            FinalDb db = MallDatabase.getDatabase();
            // Single quotes in the id are doubled so the SQL string literal stays closed; the same
            // where clause serves the lookup and both deletes.
            String where = "userid = '" + userId.replace("'", "''") + "'";
            // Alarms are cancelled before their rows are deleted, because each cancel needs the
            // stored action of an old row.
            for (MedicationAlarmRecord old : db.findAllByWhere(MedicationAlarmRecord.class, where)) {
                AlarmScheduler.cancelAlarm(activity, old.getAction());
            }
            db.deleteByWhere(MedicationAlarmRecord.class, where);
            db.deleteByWhere(MedicationRemindRecord.class, where);
        } else {
            // For a new reminder activity.whoId is not used; an absent info gives an empty string.
            userId = response.optString("info");
        }
        activity.saveToDb(userId);
        // The cache is cleared before finish, so a later visit finds no cached form from this one.
        activity.alarmInfoCache.clearCache();
        activity.finish();
        ToastUtils.show(activity.getApplicationContext(), "保存成功");
    }
}
