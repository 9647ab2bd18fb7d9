/*
 * Shows a product's instruction text, passed in the "explain" intent extra and rendered as HTML
 * under a fixed title, with back and share buttons in the header.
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
import com.garrevik.jiankemall.view.ImagePreviewHelper;

public class HPProductExplainActivity extends BaseActivity implements
		OnClickListener {

	private ImageView backButton;

	private TextView titleView;

	private ImageView shareButton;
	
	private TextView explainView;
	
	private String explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotpot_activity_product_explain);
		
		// Read before initViews because initViews renders it straight away.
		explain = getIntent().getStringExtra("explain");
		
		initViews();

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("产品说明书");

		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		
		explainView = (TextView) findViewById(R.id.product_explain);
		// Html.fromHtml turns the markup into styled text, so tags in the extra show as formatting
		// rather than as literal text.
		explainView.setText(Html.fromHtml(explain));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.share_button:
			ImagePreviewHelper.show(this, shareButton);
			break;
		}
	}
}
