/*
 * Forwards the broadcast's action string, unchanged, as an extra on the intent that starts the
 * reminder screen.
 */
package com.garrevik.jiankemall.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garrevik.jiankemall.activity.AlarmNotifyActivity;

/**
 * Receives the medication reminder alarms set by AlarmScheduler (the intent's action names the
 * reminder) and opens the reminder screen for that action.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action names no reminder to open, so the broadcast is dropped.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent notify = new Intent(context, AlarmNotifyActivity.class);
        notify.putExtra(AlarmNotifyActivity.INTENT_EXTRA_ALARM_ACTION_STRING, action);
        // A receiver's Context is not an Activity, and starting an activity from such a Context
        // needs FLAG_ACTIVITY_NEW_TASK.
        notify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(notify);
    }
}
