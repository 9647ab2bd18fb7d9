/*
 * Shows a payment way chooser and returns the pick to the caller. onCreate reads whether online
 * pay is the current choice, an isOnlinePay flag and a vendor pay total, then initViews sets which
 * option rows and check icons show. Any click ends the screen with result code 2849, and only the
 * two option rows add the pay_way extra.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SCPayConfirmPayWaySelectActivity extends Activity implements View.OnClickListener {
	/**
	 * Extra key for the chosen way, read by the caller from the 2849 result. Its value is
	 * PAY_WAY_ONLINE (0) or PAY_WAY_OFFLINE (1).
	 */
	public static final String INTENT_INT_EXTRA_PAY_WAY = "pay_way";
	public static int PAY_WAY_ONLINE = 0;
	public static int PAY_WAY_OFFLINE = 1;

	private RelativeLayout onlineLayout, offlineLayout;
	private TextView payWayTips, onlineTips;
	private ImageView onlineCheckIcon, offlineCheckIcon;
	private boolean payOnLine;
	private String onlinePayFlag = "";
	private double totalVenderPay = 0;
	private RelativeLayout tipsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_way_select);
		payOnLine = getIntent().getBooleanExtra("pay_way_on_line", true);
		// getStringExtra returns null when the extra is absent, and the "yes".equals test below
		// then takes the else branch.
		onlinePayFlag = getIntent().getStringExtra("isOnlinePay");
		totalVenderPay = getIntent().getDoubleExtra("total_vender_pay", 0);
		initViews();
	}

	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("支付方式");
		ImageView menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setVisibility(View.GONE);
		onlineLayout = (RelativeLayout) findViewById(R.id.rl_pay_way_online);
		offlineLayout = (RelativeLayout) findViewById(R.id.rl_pay_way_offline);
		payWayTips = (TextView) findViewById(R.id.tv_pay_way_tips);
		onlineTips = (TextView) findViewById(R.id.pay_online_tips);
		onlineLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		onlineCheckIcon = (ImageView) findViewById(R.id.iv_pay_way_online);
		offlineCheckIcon = (ImageView) findViewById(R.id.iv_pay_way_offline);
		tipsLayout = (RelativeLayout) findViewById(R.id.Tips);
		// When the flag is "yes", only the online row shows, checked, together with the tips
		// layout. Otherwise both rows show and payOnLine chooses which check icon is visible.
		if ("yes".equals(onlinePayFlag)) {
			onlineLayout.setVisibility(View.VISIBLE);
			onlineCheckIcon.setVisibility(View.VISIBLE);
			offlineCheckIcon.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.GONE);
			tipsLayout.setVisibility(View.VISIBLE);
		}else{
			onlineLayout.setVisibility(View.VISIBLE);
			offlineLayout.setVisibility(View.VISIBLE);
			tipsLayout.setVisibility(View.GONE);
			if (payOnLine) {
				onlineCheckIcon.setVisibility(View.VISIBLE);
				offlineCheckIcon.setVisibility(View.GONE);
			} else {
				onlineCheckIcon.setVisibility(View.GONE);
				offlineCheckIcon.setVisibility(View.VISIBLE);
			}
		}


		// Runs after the branches above and overrides them. A total such as 12.5 hides the offline
		// row even when both were shown, and swaps the online tips for payWayTips.
		if (totalVenderPay > 0) {
			offlineLayout.setVisibility(View.GONE);
			onlineTips.setVisibility(View.GONE);
			payWayTips.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// The back button also falls through to setResult, with an intent carrying no pay_way
		// extra, so callers need a default when reading it.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.rl_pay_way_online:
			onlineCheckIcon.setVisibility(View.VISIBLE);
			offlineCheckIcon.setVisibility(View.GONE);
			intent.putExtra(INTENT_INT_EXTRA_PAY_WAY, PAY_WAY_ONLINE);
			break;
		case R.id.rl_pay_way_offline:
			onlineCheckIcon.setVisibility(View.GONE);
			offlineCheckIcon.setVisibility(View.VISIBLE);
			intent.putExtra(INTENT_INT_EXTRA_PAY_WAY, PAY_WAY_OFFLINE);
			break;
		default:
			break;
		}
		setResult(2849, intent);
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
