/*
 * Opens the shared grid screen set up for Chinese and Western medicines, assigning the layout,
 * header view, more-link path, class id and category id before calling super.onCreate so the base
 * class finds them already in place.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;

/**
 * 中西成药
 */
public class HPChineseWesternMedicineActivity extends GridBaseActivity {

	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_health_activity);

		inflater = LayoutInflater.from(this);
		headView = (LinearLayout) inflater.inflate(R.layout.footer_vertical_girdview, null);

		moreUrl = "/HomePage/getMore";
		classId = "0101";
		categoryId = 2;
		super.onCreate(savedInstanceState);
	}
}
