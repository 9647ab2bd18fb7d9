/*
 * Shows six checkboxes for message notification categories, each mirroring one flag in the
 * SettingsPreferences singleton. initViews reads each flag into its box, and onCheckedChanged
 * writes the new state back by matching the box's ID, so the screen keeps no state of its own.
 * Clicks only close the screen or open the shared menu popup, and both listeners report the view
 * to the analytics helper after handling it.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.SettingsPreferences;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的设置   消息提醒设置界面
 */
public class HPMySettingMsgPromptActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/********************************** Views ***********************************/
	private ImageView backButton;
	private TextView titleText;
	private ImageView menuButton;
	/**
	 * Each of these boxes is paired with exactly one get/set flag pair in SettingsPreferences.
	 */
	private CheckBox orderSendCheck;
	private CheckBox buyTipCheck;
	private CheckBox mallActivityCheck;
	private CheckBox healthHelpCheck;
	private CheckBox systemCheck;
	private CheckBox integralCheck;

	/****************************************************************************
	 ***************************** Override Methods *****************************
	 ****************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_mysetting_msg_prompt);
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
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("消息提醒设置");
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);

		orderSendCheck = (CheckBox) findViewById(R.id.cbOrderSend);
		// The stored value is applied before the listener is attached, so loading the screen
		// writes nothing back and tracks nothing; swapping the two calls would fire
		// onCheckedChanged for every box stored as true.
		orderSendCheck.setChecked(SettingsPreferences.getInstance().isTransportMessageEnabled());
		orderSendCheck.setOnCheckedChangeListener(this);

		buyTipCheck = (CheckBox) findViewById(R.id.cbBuyTip);
		buyTipCheck.setChecked(SettingsPreferences.getInstance().isBuyTipsEnabled());
		buyTipCheck.setOnCheckedChangeListener(this);

		mallActivityCheck = (CheckBox) findViewById(R.id.cbMallActivity);
		mallActivityCheck.setChecked(SettingsPreferences.getInstance().isMallActivityEnabled());
		mallActivityCheck.setOnCheckedChangeListener(this);

		healthHelpCheck = (CheckBox) findViewById(R.id.cbHealthHelp);
		healthHelpCheck.setChecked(SettingsPreferences.getInstance().isHealthHelpEnabled());
		healthHelpCheck.setOnCheckedChangeListener(this);

		systemCheck = (CheckBox) findViewById(R.id.cbSystem);
		systemCheck.setChecked(SettingsPreferences.getInstance().isSystemEnabled());
		systemCheck.setOnCheckedChangeListener(this);

		integralCheck = (CheckBox) findViewById(R.id.cbIntegral);
		integralCheck.setChecked(SettingsPreferences.getInstance().isIntegralEnabled());
		integralCheck.setOnCheckedChangeListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnMenu:
				// Opens the popup anchored under the menu button, using the same "type7" string as
				// the other settings and product screens.
				MenuPopupWindowNew.getInstance(this, menuButton, "type7");
				break;
		}

        // Runs for every click, including IDs that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	@SensorsDataInstrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The new state is written straight through, so unchecking cbBuyTip stores false via
		// setBuyTipsEnabled immediately; an unmatched ID writes nothing.
		switch (buttonView.getId()) {
			case R.id.cbOrderSend:
				SettingsPreferences.getInstance().setTransportMessageEnabled(isChecked);
				break;
			case R.id.cbBuyTip:
				SettingsPreferences.getInstance().setBuyTipsEnabled(isChecked);
				break;
			case R.id.cbMallActivity:
				SettingsPreferences.getInstance().setMallActivityEnabled(isChecked);
				break;
			case R.id.cbHealthHelp:
				SettingsPreferences.getInstance().setHealthHelpEnabled(isChecked);
				break;
			case R.id.cbSystem:
				SettingsPreferences.getInstance().setSystemEnabled(isChecked);
				break;
			case R.id.cbIntegral:
				SettingsPreferences.getInstance().setIntegralEnabled(isChecked);
				break;
		}

        // Check changes are reported with the same click-tracking call as plain clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}
}
