/*
 * Displays the user agreement by rendering an HTML-formatted string resource into a text view,
 * with back and menu buttons in the title bar. When the screen is destroyed, the exit is recorded
 * through both CommonUtils2.logPageView and eventCalculateByType.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PCUseAgreementActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView menuButton;
	private TextView contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_useagreement);
		
		initViews();
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("用户协议");

		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);
		
		contentView = (TextView) findViewById(R.id.tvContent);
		
		// If parsing throws, the stack trace is printed and the text view keeps whatever text the
		// layout gave it.
		try {
			contentView.setText(Html.fromHtml(getResources().getString(R.string.user_agreement_content)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	// 监听
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack: {
			finish();
		}
			break;
		case R.id.btnMenu: {
			MenuPopupWindowNew.getInstance(this, menuButton, "type7");
		}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	protected void onDestroy() {
		// Both exit events are recorded in onDestroy, so they fire once when the activity is
		// destroyed, not on every pause, and they run before the superclass tears the activity
		// down.
		CommonUtils2.logPageView(this,"register_exit_clause");
		eventCalculateByType("register_exit_clause","1");
		super.onDestroy();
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
