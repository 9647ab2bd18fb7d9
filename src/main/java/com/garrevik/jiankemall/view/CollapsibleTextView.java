/*
 * Shows text clamped to two lines, with a toggle that expands and collapses it when the text needs
 * more than two lines. setContent sets the text and requests layout; onLayout, once per request as
 * guarded by laidOut, hides the toggle for text of two lines or less, or else posts
 * ToggleRunnable. A tap on the toggle logs a page view chosen by infoType, clears laidOut and
 * requests layout, which posts the runnable again to flip between collapsed and expanded.
 */
package com.garrevik.jiankemall.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CollapsibleTextView extends LinearLayout implements
		View.OnClickListener {
	private static final int TOGGLE_STATE_GONE = 0;
	private static final int TOGGLE_STATE_EXPAND = 1;
	private static final int TOGGLE_STATE_COLLAPSE = 2;
	private int infoType;
	private TextView descView;
	private LinearLayout opLayout;
	private ImageView opIcon;
	/**
	 * Holds the action the next ToggleRunnable takes, not the current look: COLLAPSE clamps and
	 * becomes EXPAND, EXPAND unclamps and becomes COLLAPSE; GONE means no toggle is shown.
	 */
	private int state;
	/**
	 * Lets only the first layout pass after setContent or a tap check the text; without it the
	 * layouts caused by changing max lines would toggle again.
	 */
	private boolean laidOut;

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = inflate(context, R.layout.collapsible_textview, this);
		view.setPadding(0, -1, 0, 0);
		this.descView = ((TextView) view.findViewById(R.id.desc_tv));
		this.descView.setTextColor(CollapsibleTextView.this.getResources()
				.getColor(R.color.text_color_common_lighted1));
		// With a multiplier of 0 each line is 45 px high whatever the font size.
		this.descView.setLineSpacing(45.0F, 0.0F);

		this.opLayout = ((LinearLayout) view.findViewById(R.id.desc_op_ll));
		this.opLayout.setOnClickListener(this);
		this.opIcon = ((ImageView) view.findViewById(R.id.desc_op_iv));
	}

	/**
	 * Shows text collapsed to two lines when it is longer; infoType (1 promotion, 2 course of
	 * treatment, 3 effect) names what a tap on the toggle records.
	 */
	public void setContent(CharSequence text, TextView.BufferType bufferType, int infoType) {
		this.infoType = infoType;
		this.descView.setText(text, bufferType == null ? TextView.BufferType.NORMAL : bufferType);
		// New text always starts in the collapse state, so the first posted run clamps it to two
		// lines.
		this.state = TOGGLE_STATE_COLLAPSE;
		laidOut = false;
		requestLayout();
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		laidOut = false;
		if (this.infoType == 1) {
			CommonUtils2.logPageView(getContext(),"product_detail_favorable_info");
		} else if (this.infoType == 2) {
			CommonUtils2.logPageView(getContext(),"product_detail_treatment_info");
		} else if (this.infoType == 3) {
			CommonUtils2.logPageView(getContext(),"product_details_check_effect");
		}
		requestLayout();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!laidOut) {
			laidOut = true;
			if (this.descView.getLineCount() <= 2) {
				this.state = TOGGLE_STATE_GONE;
				this.opLayout.setVisibility(GONE);
			} else {
				// Posted so the view changes, which themselves request layout, run after this
				// layout pass.
				this.post(new ToggleRunnable());
			}
		}
	}

	class ToggleRunnable implements Runnable {
		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void run() {
			if (CollapsibleTextView.this.state == TOGGLE_STATE_COLLAPSE) {
				CollapsibleTextView.this.descView.setMaxLines(2);
				CollapsibleTextView.this.opLayout.setVisibility(View.VISIBLE);
				CollapsibleTextView.this.opIcon
						.setImageResource(R.drawable.menu_pull_down1);
				CollapsibleTextView.this.state = TOGGLE_STATE_EXPAND;
			} else if (CollapsibleTextView.this.state == TOGGLE_STATE_EXPAND) {
				// 2147483647 is Integer.MAX_VALUE, so the full text shows.
				CollapsibleTextView.this.descView.setMaxLines(2147483647);
				CollapsibleTextView.this.opLayout.setVisibility(View.VISIBLE);
				CollapsibleTextView.this.opIcon
						.setImageResource(R.drawable.menu_pull_up1);
				CollapsibleTextView.this.state = TOGGLE_STATE_COLLAPSE;
			}
		}
	}
}
