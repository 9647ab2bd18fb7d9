/*
 * Shows the medication alarms that fired for one action string and loops an alarm sound until the
 * user confirms or snoozes. onCreate wakes and unlocks the screen, loads the MedicationAlarmRecord
 * rows whose action equals the intent extra, and starts the sound. The pause, resume and destroy
 * callbacks all act on the same stored stream id. OK deletes records and cancels the alarm only
 * for snoozed actions. Delay copies every shown record under a new action and schedules that
 * action two minutes ahead.
 */
package com.garrevik.jiankemall.activity;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MedicationAlarmAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;

public class AlarmNotifyActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key for the action string that the shown records are looked up by.
	 */
	public static final String INTENT_EXTRA_ALARM_ACTION_STRING = "alarm_action";

	private SoundPool soundPool;
	/**
	 * Set only when the load-complete callback calls play, so it stays 0 until the sound has
	 * loaded.
	 */
	protected int streamId;

	private ListView alarmListView; // alarms list

	private ArrayList<MedicationAlarmRecord> alarmRecords; // alarms that to be
															// shown

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();

		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON // 如果处于息屏状态，点亮屏幕
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 显示在keyguard之上
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD // 让keyguard消失
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
		setContentView(R.layout.activity_push_notify);
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_delay_alarm)).setOnClickListener(this);
		alarmListView = (ListView) findViewById(R.id.lv_medication_alarms);
		// String.valueOf turns a missing extra into the text "null", so the query then looks for
		// that literal action instead of throwing.
		String alarmAction = getIntent().getStringExtra(
				INTENT_EXTRA_ALARM_ACTION_STRING);
		MallDatabase.openDatabase(this);
		// Double quotes in the action are doubled so the value stays inside the quoted literal,
		// e.g. a"b becomes action="a""b".
		alarmRecords = (ArrayList<MedicationAlarmRecord>) MallDatabase
				.getDatabase().findAllByWhere(MedicationAlarmRecord.class,
						"action=\"" + String.valueOf(alarmAction).replace("\"", "\"\"") + "\"");
		// With no records the list gets no adapter, but the sound still starts below.
		if (alarmRecords == null || alarmRecords.size() == 0) {
		} else {
			MedicationAlarmAdapter adapter = new MedicationAlarmAdapter(this,
					alarmRecords);
			alarmListView.setAdapter(adapter);
		}
		initSound();
	}

	private void initSound() {

		// Up to four simultaneous streams on the music stream; the last argument is the
		// sample-rate quality, 0 here.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		try {
			AssetFileDescriptor assetFileDescriptor = getAssets().openFd(
					"GoodMorning.ogg");
			// load is asynchronous, so playback can only start from the completion listener.
			final int soundId = soundPool.load(assetFileDescriptor, 1);
			soundPool
					.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

						@Override
						public void onLoadComplete(SoundPool soundPool,
								int sampleId, int status) {
							// Full volume on both channels, priority 0, loop -1 so it repeats
							// until stopped, rate 1; the id is kept for onPause, onResume and
							// onDestroy.
							streamId = soundPool.play(soundId, 1, 1, 0, -1, 1);
						}
					});

		} catch (IOException e) {
			// If the asset cannot be opened, nothing plays, but soundPool already exists, so the
			// lifecycle calls still have a pool to act on.
			LogUtils2.doNothing(this,
					"Couldn't load sound effect from asset," + e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		// The looping stream is stopped before the pool is released; after release the pool cannot
		// be used.
		soundPool.stop(streamId);
		soundPool.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		soundPool.pause(streamId);
		super.onPause();
	}

	@Override
	protected void onResume() {
		soundPool.resume(streamId);
		super.onResume();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			// Only the first record's action is read, since every row was loaded by that one
			// action.
			if (alarmRecords != null && alarmRecords.size() != 0) {
				String alarmAction = alarmRecords.get(0).getAction();
				// Only snoozed actions are cleared here, e.g. "x_delay" is cancelled and deleted
				// while rows under "x" stay.
				if (alarmAction.contains("_delay")) {
					AlarmScheduler.cancelAlarm(this, alarmAction);
					MallDatabase
							.getDatabase()
							.deleteByWhere(MedicationAlarmRecord.class,
									"action=\"" + alarmAction.replace("\"", "\"\"") + "\"");
				}

			}
			finish();
			break;

		case R.id.btn_delay_alarm:
			saveDelayedAlarm();
			finish();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * With a null or empty alarmRecords nothing is saved or scheduled. Snoozing an
	 * already snoozed alarm appends "_delay" again, e.g. "x_delay_delay".
	 */
	private void saveDelayedAlarm() {
		if (alarmRecords == null || alarmRecords.size() == 0) {
			return;
		}
		// Every copy shares one action built from the first record; it is scheduled for now plus
		// 2*60*1000 = 120000 ms.
		String delayedAction = alarmRecords.get(0).getAction() + "_delay";
		for (MedicationAlarmRecord originRecord : alarmRecords) {
			MedicationAlarmRecord delayRecord = new MedicationAlarmRecord();
			delayRecord.setAction(delayedAction);
			delayRecord.setMaMedicationName(originRecord.getMaMedicationName());
			delayRecord.setMaUnitWhole(originRecord.getMaUnitWhole());
			// The records are saved before the schedule so they already exist when the delayed
			// alarm opens this screen and queries by action.
			MallDatabase.getDatabase().save(delayRecord);
		}

		// schedule the delayed alarm
		AlarmScheduler.scheduleOnce(System.currentTimeMillis() + 2 * 60 * 1000,
				delayedAction, this);
	}

}
