/*
 * Builds a popup for choosing how a medication alarm is delivered. The popup has a message-alarm
 * checkbox, a phone field, and OK and cancel buttons, all wrapped in a DialogWrapper. The
 * constructor inflates and wires the views. Callers then attach an OK listener and call show.
 * Checking the box resets alarmWay to 0 and hides the keyboard. Cancel goes through dismiss, so
 * the keyboard is hidden before the popup closes.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlarmWayDialog{

	private DialogWrapper dialog;
	private Button okButton;
	private EditText phoneEdit;
	private Context context;
	
	/**
	 * The constructor overwrites this. Checking the box sets it back to 0, and unchecking leaves
	 * it as it was.
	 */
	private int alarmWay = 0;
	private String medicationName;
	
	public AlarmWayDialog(Context context, String medicationName, int alarmWay) {
		this.medicationName = medicationName;
		this.alarmWay = alarmWay;
		this.context = context;
		initView();
	}

	private void initView() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popdialog_medication_alarm_way, null);
		dialog = new DialogWrapper(context, layout, null);
		okButton = (Button) layout.findViewById(R.id.btn_ok);
		final CheckBox cbAlarmMsg = (CheckBox) layout.findViewById(R.id.cb_alarm_msg);
		LinearLayout llAlarmMsg = (LinearLayout) layout.findViewById(R.id.ll_alarm_msg);
		phoneEdit = (EditText) layout.findViewById(R.id.et_alarm_phone);
		// The box is checked before its change listener is attached, so this does not reset
		// alarmWay and the constructor value stands.
		cbAlarmMsg.setChecked(true);
		llAlarmMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Lets a tap anywhere on the row flip the box. setChecked then fires the change
				// listener below.
				cbAlarmMsg.setChecked(!cbAlarmMsg.isChecked());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		cbAlarmMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					alarmWay = 0;
					hideKeyboard();
				} 
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
		Button cancel = (Button) layout.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	private void hideKeyboard(){
		CommonUtils2.hideKeyboard(context, phoneEdit);
	}

	/**
	 * Replaces any earlier OK listener. OK does not close the popup by itself, so the listener has
	 * to call dismiss.
	 */
	public void setOkClickListener(View.OnClickListener okClickListener) {
		okButton.setOnClickListener(okClickListener);
	}

	public void show() {
		dialog.show();
	}
	
	public void dismiss(){
		// The keyboard goes first because it is tied to phoneEdit and could stay open after the
		// popup is gone.
		hideKeyboard();
		dialog.dismiss();
	}
}
