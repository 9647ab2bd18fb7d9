/*
 * Builds simple message dialogs from one layout: an optional title, a message, and one button that
 * closes the dialog. The caller shows the Dialog that is returned.
 */
package com.garrevik.jiankemall.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

/**
 * 提示框：标题、内容和一个关闭按钮
 */
public class DialogBuilder {

	private final Activity activity;

	public DialogBuilder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * An empty title is hidden; an empty button text gives "确定"; buttonColor "blue" colours the
	 * button text blue.
	 */
	public Dialog createMessageDialog(String title, String message, String buttonText, String buttonColor) {
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_builder_message, null);
		// The dialog is created before the views are filled in and is declared final, because the
		// button's click listener has to refer to it.
		final Dialog dialog = DialogFactory.createDialog(activity, view);
		TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
		titleView.setText(title);
		// With a null or empty title the title view is GONE, so the layout closes the gap instead
		// of leaving empty space.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
		Button button = (Button) view.findViewById(R.id.btn_dialog_ok);
		// A null or empty button text falls back to the dialog_builder_ok string resource.
		button.setText(TextUtils.isEmpty(buttonText) ? activity.getString(R.string.dialog_builder_ok) : buttonText);
		// Any color value other than "blue", including null, keeps the layout's default button
		// colour.
		if ("blue".equals(buttonColor)) {
			button.setTextColor(activity.getResources().getColor(R.color.blue_color));
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/** 摇一摇活动时间提示 */
	public Dialog createActivityTimeDialog() {
		// Passes an empty button text so the default resource label is used, and "blue" so that
		// label is coloured blue.
		return createMessageDialog(activity.getString(R.string.shake_activity_time_title),
				activity.getString(R.string.shake_activity_time_message), "", "blue");
	}
}
