/*
 * Shows a static page of coupon-usage rules, with a back button that closes the screen and a share
 * button that opens the menu popup.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

/**
 * 优惠劵使用规则
 */
public class PCMyCouponUseRuleActivity extends BaseActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleView;

	private ImageView shareButton;

	private TextView ruleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_coupon_use_rule);

		this.initViews();
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("优惠劵使用规则");
		shareButton = (ImageView) this.findViewById(R.id.share);
		shareButton.setOnClickListener(this);

		ruleText = (TextView) this.findViewById(R.id.rule_text);
		// Html.fromHtml turns the markup in the coupon_rule_text resource into styled text. A
		// plain setText would show the tags literally.
		ruleText.setText(Html.fromHtml(this.getResources().getString(
				R.string.coupon_rule_text)));
	}

	@Override
	public void onClick(View view) {
		// Only back and share are handled. The rule text registers no click listener.
		switch (view.getId()) {
		case R.id.back:
			PCMyCouponUseRuleActivity.this.finish();
			break;
		// Share opens the menu popup anchored to the share button, the same as on the other
		// screens.
		case R.id.share:
			MenuPopupWindowNew.getInstance(this, shareButton, "type7");
			break;
		}
	}

}
