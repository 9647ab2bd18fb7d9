/*
 * Shows the static rules page for earning red envelopes. It titles the shared top bar, hides the
 * bar's right icon and closes on the back button, and it reports the red_envelope_get_rule event
 * when destroyed.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;

public class PCWinRedEnvelopeGetRuleActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private ImageView rightIcon;
	private TextView titleText;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.topbar_left_btn);
		backButton.setOnClickListener(this);

		rightIcon = (ImageView) findViewById(R.id.topbar_right_btn);
		// The shared top bar's right button has no role on this page, so it is removed from the
		// layout.
		rightIcon.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText("活动规则");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hp_win_redenvelope_getrule);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The event is reported in onDestroy, so it fires once per visit however the page is left.
		CommonUtils.onEvent(this, "red_envelope_get_rule");
	}

}
