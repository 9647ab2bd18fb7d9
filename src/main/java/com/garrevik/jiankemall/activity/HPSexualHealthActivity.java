/*
 * Sets up the grid base screen with its layout, a pull-to-refresh header, the "more" URL path,
 * class id "04" and category id 1. All of these are assigned before super.onCreate runs.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;

public class HPSexualHealthActivity extends GridBaseActivity {

	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hp_grid_layout);
		inflater = LayoutInflater.from(this);
		// The header must be inflated before super.onCreate, which reads headView.
		headView = (LinearLayout) inflater.inflate(R.layout.pulltorefresh_header_layout, null);

		moreUrl = "/HomePage/getMore";
		classId = "04";
		categoryId = 1;

		super.onCreate(savedInstanceState);
	}
}
