/*
 * Lets the user pick one of two feedback categories and hands the choice back to the caller as the
 * activity result code. The starting choice comes from the "feedBackType" extra and becomes the
 * result at once, so leaving without a pick returns it unchanged. Tapping a row stores 0 or 1 in
 * the shared field, redraws the check icons from that field and closes the screen.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 意见反馈   选择界面
 */
public class HPMySettingFeedBackTypeSelectActivity extends BaseActivity implements View.OnClickListener {

	/*********************************** Data ***********************************/
	private int feedBackType = 0; // 功能建议

	/********************************** Views ***********************************/
	private ImageView backButton;
	private ImageView menuButton;
	private TextView titleText;
	private RelativeLayout functionSelectLayout;
	private RelativeLayout orderSelectLayout;
	private ImageView functionSelectIcon;
	private ImageView orderSelectIcon;

	/****************************************************************************
	 ***************************** Override Methods *****************************
	 ****************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_mysetting_feedback_type_select);
		// Falls back to 0 when the caller passes no "feedBackType" extra.
		feedBackType = getIntent().getIntExtra("feedBackType", 0);
		// Setting the result before any interaction means the back button and system back both
		// return the incoming type.
		setResult(feedBackType);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 初始化View.
	 */
	private void initViews() {
		// ... back button ....
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		// This screen has no menu, so the header button is hidden rather than wired.
		menuButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("意见反馈");

		functionSelectLayout = (RelativeLayout) findViewById(R.id.rlFunctionSelect);
		functionSelectLayout.setOnClickListener(this);
		functionSelectIcon = (ImageView) findViewById(R.id.ivFunctionSelect);
		orderSelectLayout = (RelativeLayout) findViewById(R.id.rlOrderSelect);
		orderSelectLayout.setOnClickListener(this);
		orderSelectIcon = (ImageView) findViewById(R.id.ivOrderSelect);
		// Must run after both icons are found, because updateSelectionIcons dereferences them.
		updateSelectionIcons();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back IDs close without touching the result, so the caller gets the value set in
		// onCreate.
		case R.id.btnGoBack:
		case R.id.btnBack:
			finish();
			break;
		case R.id.rlFunctionSelect: {
			// Icons are redrawn only on a real change, but the result is set either way before
			// closing.
			if (feedBackType != 0) {
				feedBackType = 0;
				updateSelectionIcons();
			}
			setResult(feedBackType);
			finish();
			break;
		}
		case R.id.rlOrderSelect: {
			if (feedBackType != 1) {
				feedBackType = 1;
				updateSelectionIcons();
			}
			setResult(feedBackType);
			finish();
			break;
		}
		}
		// finish() does not return early, so the click is tracked for every ID, including those
		// that close the screen.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 更新icon选择
	 */
	private void updateSelectionIcons() {
		// Any value other than 0 counts as the second option; an incoming extra of 5 shows the
		// order icon and stays 5 unless a row is tapped.
		if (feedBackType == 0) {
			functionSelectIcon.setVisibility(View.VISIBLE);
			orderSelectIcon.setVisibility(View.GONE);
		} else {
			functionSelectIcon.setVisibility(View.GONE);
			orderSelectIcon.setVisibility(View.VISIBLE);
		}
	}
}
