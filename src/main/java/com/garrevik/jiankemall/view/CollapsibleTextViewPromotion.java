/*
 * Shows a promotion description that is cut to one line with a toggle row when it runs longer.
 * While the toggle has never been used, each layout pass checks the text's line count and either
 * clamps it to maxLines and shows the toggle row, or hides that row. A click logs a page view and
 * posts an ExpandToggle. The runnable alternates between the full text with every row of
 * descTv2Layout shown, and maxLines with only that container's first row shown. The expanded and
 * collapsed flags carry the state between onLayout and the toggle, and the first toggle sets
 * initialized so that onLayout stops re-checking.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.httprequest.httpresponse.ProductStateResponse.Gift.Gifts;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CollapsibleTextViewPromotion extends LinearLayout implements View.OnClickListener {
	private Context context;
	private TextView descTextView;
	private LinearLayout descOpLayout;
	private ImageView descOpIcon;
	/**
	 * Line limit used both as the overflow threshold in onLayout and as the clamp when collapsing.
	 */
	private int maxLines = 1;
	private LinearLayout descTv2Layout;
	private LinearLayout descLayout;
	/**
	 * Set only when onLayout finds more lines than maxLines; ExpandToggle does nothing while it is
	 * false.
	 */
	private boolean expanded;
	/**
	 * True while the text is clamped; each ExpandToggle run flips it.
	 */
	private boolean collapsed;
	/**
	 * Stays false until the first toggle, so every layout pass before then re-applies the line
	 * check.
	 */
	private boolean initialized;
	private LinearLayout giftLayout;
	private ArrayList<Gifts> gifts = new ArrayList<>();

	public CollapsibleTextViewPromotion(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View inflate = inflate(context, R.layout.collapsible_textview_promotion, this);
		descTextView = inflate.findViewById(R.id.desc_tv);
		descOpLayout = inflate.findViewById(R.id.desc_op_ll);
		descOpIcon = inflate.findViewById(R.id.desc_op_iv);
		descTv2Layout = inflate.findViewById(R.id.ll_desc_tv2);
		descLayout = inflate.findViewById(R.id.ll_desc);
		giftLayout = inflate.findViewById(R.id.ll_gift);

		descOpLayout.setOnClickListener(this);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!initialized) {
			// onLayout runs after the TextView has wrapped its text, so the line count reflects
			// the real width; for example, three wrapped lines against maxLines 1 clamp the text
			// and reveal the toggle.
			if (descTextView.getLineCount() > maxLines) {
				descTextView.setMaxLines(maxLines);
				descOpLayout.setVisibility(VISIBLE);
				expanded = true;
				collapsed = true;
			} else {
				descOpLayout.setVisibility(GONE);
				expanded = false;
			}
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_promotion");

		// Queued on the view's message queue, so the toggle runs after the click callback returns
		// rather than inside it.
		post(new ExpandToggle());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	class ExpandToggle implements Runnable {
		@Override
		public void run() {

			// Expanding lifts the line limit and shows every row of the secondary container.
			if (expanded && collapsed) {
				descTextView.setMaxLines(Integer.MAX_VALUE);
				descOpIcon.setImageResource(R.drawable.menu_pull_up1);

				// expand the descTv2
				for (int i = 0; i < descTv2Layout.getChildCount(); i++) {
					descTv2Layout.getChildAt(i).setVisibility(VISIBLE);
				}

				collapsed = false;
				initialized = true;
			} else if (expanded && !collapsed) {
				descTextView.setMaxLines(maxLines);
				descOpIcon.setImageResource(R.drawable.menu_pull_down1);

				// collapse the descTv2
				for (int i = 0; i < descTv2Layout.getChildCount(); i++) {
					// Row 0 stays visible, so one row remains when collapsed.
					if (i > 0) {
						descTv2Layout.getChildAt(i).setVisibility(GONE);

					}
				}

				collapsed = true;
				initialized = true;
			}
		}
	}


}
