/*
 * Dialog for editing a medication's list of dose times, one inflated row per time. addTimeItem,
 * the delete handler, addTime and editTime keep the times strings, the timeViews list and
 * timeCount in step. Edit mode shows each row's delete icon and hides OK, cancel, edit and add.
 * Finish restores them, and shows add only below five times. Tapping a row opens an
 * HourMinuteWheelDialog to replace that time. getTimeText joins the shown times with "/".
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MedicationTimeDialog implements View.OnClickListener {

	private Button okButton;
	private DialogWrapper dialog;
	private Context context;

	private Button editButton;
	private Button cancelButton;
	private Button finishButton;
	private LinearLayout timeListLayout;
	private LinearLayout addTimeLayout;

	private LayoutInflater inflater;

	private int timeCount;
	/**
	 * Kept in the same order as the rows, so getTimeText follows the on-screen order.
	 */
	private ArrayList<TextView> timeViews = new ArrayList<>();

	/**
	 * nextDefaultTime checks this list to see which defaults are taken. Removing by value drops
	 * only the first equal string, which is enough because equal times are interchangeable.
	 */
	ArrayList<String> times = new ArrayList<>();

	public MedicationTimeDialog(Context context) {
		this.context = context;
		initView();
	}

	public MedicationTimeDialog(Context context, String[] times) {
		this(context);
		for (String time : times) {
			addTimeItem(time);
		}
		// Set from the array length because addTimeItem does not count rows. Only addTime and the
		// delete handler change it afterwards.
		this.timeCount = times.length;
		// Five or more starting times hide the add row. For example, three times leave it visible.
		if (timeCount >= 5) {
			addTimeLayout.setVisibility(View.GONE);
		} else {
			addTimeLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popdialog_setting_medication_use_time,
				null);
		dialog = new DialogWrapper(context, layout, null);

		okButton = (Button) layout.findViewById(R.id.btn_ok);

		cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		editButton = (Button) layout.findViewById(R.id.btn_edit);
		finishButton = (Button) layout.findViewById(R.id.btn_finish);

		timeListLayout = (LinearLayout) layout.findViewById(R.id.ll_time_lists);
		inflater = LayoutInflater.from(context);

		addTimeLayout = (LinearLayout) layout.findViewById(R.id.ll_add_time);
		addTimeLayout.setOnClickListener(this);

		editButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	private void addTimeItem(final String time) {
		times.add(time);
		final View itemView = inflater.inflate(R.layout.item_alarm_time, null);
		final TextView timeView = (TextView) itemView.findViewById(R.id.tv_time);
		timeView.setText(time);

		ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				times.remove(timeView.getText().toString());
				timeListLayout.removeView(itemView);
				timeViews.remove(timeView);
				// The add row is not refreshed here. Delete icons only show in edit mode, where
				// the add row is already hidden, and finish restores it from this count.
				timeCount--;
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				editTime(timeView);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The row and its text view are added together, so layout children and timeViews share one
		// order.
		timeListLayout.addView(itemView);
		timeViews.add(timeView);
	}

	/**
	 * Returns the first default not in times. For example, {"08:00","16:00"} gives "12:00". If all
	 * five are taken it falls back to "08:00", even though that is already listed.
	 */
	private String nextDefaultTime() {
		String[] defaultTimes = new String[] { "08:00", "12:00", "16:00", "20:00", "00:00" };
		for (String time : defaultTimes) {
			boolean has = false;
			for (String tmp : times) {
				if (time.equals(tmp)) {
					has = true;
				}
			}
			if (!has) {
				return time;
			}
		}
		return "08:00";
	}

	public String getTimeText() {
		StringBuffer sb = new StringBuffer();
		// For example, two rows give "08:00/12:00", and no rows give an empty string.
		for (int i = 0; i < timeViews.size(); i++) {
			sb.append(timeViews.get(i).getText().toString());
			if (i != timeViews.size() - 1) {
				sb.append("/");
			}
		}
		return sb.toString();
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

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_edit) {
			// Assumes every child of timeListLayout is an item_alarm_time row that has an
			// iv_delete view.
			int childCount = timeListLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View subView = timeListLayout.getChildAt(i);
				ImageView iv_delete = (ImageView) subView.findViewById(R.id.iv_delete);
				iv_delete.setVisibility(View.VISIBLE);
			}

			okButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);
			addTimeLayout.setVisibility(View.GONE);
		} else if (id == R.id.btn_finish) {
			int childCount = timeListLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View subView = timeListLayout.getChildAt(i);
				ImageView iv_delete = (ImageView) subView.findViewById(R.id.iv_delete);
				iv_delete.setVisibility(View.GONE);
			}
			okButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
			finishButton.setVisibility(View.GONE);
			// Because this checks timeCount, deleting rows in edit mode brings the add row back
			// once the count drops below five.
			if (timeCount < 5) {
				addTimeLayout.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.btn_cancel) {
			// Edits already made to the times stay on this object, since cancel only closes the
			// dialog.
			dismiss();
		} else if (id == R.id.ll_add_time) {
			addTime();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void addTime() {
		String next = nextDefaultTime();
		addTimeItem(next);
		// Counted here rather than in addTimeItem, because the constructor sets the count from the
		// array length.
		timeCount++;
		if (timeCount >= 5) {
			addTimeLayout.setVisibility(View.GONE);
		}
	}

	private void editTime(final TextView timeView) {
		String timeText = timeView.getText().toString();
		final String[] array = timeText.split(":");
		final HourMinuteWheelDialog picker = new HourMinuteWheelDialog(context);
		picker.setOkClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The old text comes out before the new time goes in, so times keeps matching the
				// row texts.
				times.remove(timeView.getText().toString());
				times.add(picker.getTime());
				timeView.setText(picker.getTime());
				picker.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		picker.show();
		// split turns "08:30" into {"08","30"}, the form setTime parses.
		picker.setTime(array);
	}
}
