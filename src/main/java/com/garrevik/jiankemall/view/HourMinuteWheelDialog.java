/*
 * Hour-and-minute picker with two cyclic wheels: hours 0 to 23 and minutes 0 to 59. Both wheels
 * share one map of two-digit labels. Callers construct it, optionally call setTime with hour and
 * minute strings, attach an OK listener and show it. getTime reads the wheels back as "HH:MM".
 * Cancel closes the dialog directly, but OK leaves closing to the listener.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HourMinuteWheelDialog {

	private DialogWrapper dialog;
	private Context context;

	/**
	 * Keys 0 to 59 cover both wheels, so one map serves the hour and minute adapters.
	 */
	private SparseArray<String> numberLabels;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	private Button okButton;

	public HourMinuteWheelDialog(Context context) {
		this.context = context;
		initView();
	}

	public void setOkClickListener(View.OnClickListener okClickListener) {
		okButton.setOnClickListener(okClickListener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	private void initView() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popdialog_alarm_single_time_select,
				null);
		dialog = new DialogWrapper(context, layout, null);
		okButton = (Button) layout.findViewById(R.id.btn_ok);
		hourWheel = (WheelView) layout.findViewById(R.id.hour);
		minuteWheel = (WheelView) layout.findViewById(R.id.minute);

		numberLabels = buildNumberLabels();

		configureWheel(hourWheel);
		configureWheel(minuteWheel);
		// setTime and getTime treat the item index as the hour itself. That only holds because the
		// range starts at 0.
		NumberWheelAdapter numberAdapterHour = new NumberWheelAdapter(0, 23, numberLabels);
		hourWheel.setAdapter(numberAdapterHour);

		NumberWheelAdapter numberAdapterMinute = new NumberWheelAdapter(0, 59, numberLabels);
		minuteWheel.setAdapter(numberAdapterMinute);

		Button cancel = (Button) layout.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Expects at least two numeric strings; fewer throws ArrayIndexOutOfBoundsException, and
	 * non-digits throw NumberFormatException. For example, {"08","30"} selects item 8 and item 30.
	 */
	public void setTime(String[] time) {
		hourWheel.setCurrentItem(Integer.parseInt(time[0]));
		minuteWheel.setCurrentItem(Integer.parseInt(time[1]));
	}

	private SparseArray<String> buildNumberLabels() {
		SparseArray<String> numberLabels = new SparseArray<String>();
		// Pads single digits with a leading zero: 7 becomes "07" and 42 stays "42".
		for (int i = 0; i < 60; i++) {
			switch (i) {
			case 0:
				numberLabels.put(i, "00");
				break;

			case 1:
				numberLabels.put(i, "01");
				break;

			case 2:
				numberLabels.put(i, "02");
				break;

			case 3:
				numberLabels.put(i, "03");
				break;

			case 4:
				numberLabels.put(i, "04");
				break;

			case 5:
				numberLabels.put(i, "05");
				break;

			case 6:
				numberLabels.put(i, "06");
				break;

			case 7:
				numberLabels.put(i, "07");
				break;

			case 8:
				numberLabels.put(i, "08");
				break;

			case 9:
				numberLabels.put(i, "09");
				break;

			default:
				numberLabels.put(i, "" + i);
				break;
			}
		}
		return numberLabels;
	}

	private void configureWheel(WheelView wheel) {
		// text size scales with the screen size
		wheel.textSize = CommonUtils2.getScreenWidth(context) / 100 * 3;
		wheel.setCyclic(true);
		wheel.setVerticalFadingEdgeEnabled(true);
		wheel.setVisibleItems(5);
	}

	public String getTime() {
		int hour = hourWheel.getCurrentItem();
		int minute = minuteWheel.getCurrentItem();
		// For example, hour 7 and minute 5 produce "07:05".
		String minuteStr = minute >= 0 && minute <= 9 ? "0" + minute : "" + minute;
		String hourStr = hour >= 0 && hour <= 9 ? "0" + hour : "" + hour;
		return hourStr + ":" + minuteStr;
	}

}
