/*
 * Shows orders in a ViewPager with two tabs, whose text and indicator colours are switched by
 * selectTab. Tapping a tab recolours it and moves the pager, and swipes are reported to
 * OrderTabPageChangeListener, which is given this activity.
 */
package com.garrevik.jiankemall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.OrderPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

public class PCOrderAllActivity extends BaseFragmentActivity implements
		OnClickListener {

	private ImageView menuButton;

	private TextView tabAll, tabSecond;

	private ImageView backButton;

	private View indicatorFirst, indicatorSecond;

	private TextView titleView;

	private ViewPager viewPager;

	/**
	 * Colour of the active tab's text and indicator; inactive tabs get black text and an
	 * unselectedColor indicator.
	 */
	private int selectedColor = Color.parseColor("#539AD6");

	private int unselectedColor = Color.parseColor("#999999");

	private android.support.v4.app.FragmentManager fragmentManager;

	/**
	 * Static, so it is reachable without an instance of this activity; each onCreate replaces it
	 * with a new adapter.
	 */
	public static OrderPagerAdapter orderPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_all);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.common_activity_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.common_title_view);
		titleView.setText("全部订单");
		menuButton = (ImageView) findViewById(R.id.common_activity_menu);
		menuButton.setOnClickListener(this);
		tabAll = (TextView) findViewById(R.id.order_all_tab_all);
		tabAll.setOnClickListener(this);
		tabSecond = (TextView) findViewById(R.id.order_all_tab_second);
		tabSecond.setOnClickListener(this);
		indicatorFirst = findViewById(R.id.order_all_tab_all_bottom);
		indicatorSecond = findViewById(R.id.order_all_tab_second_bottom);
		viewPager = (ViewPager) findViewById(R.id.order_all_view_pager);
		fragmentManager = getSupportFragmentManager();
		orderPagerAdapter = new OrderPagerAdapter(
				fragmentManager);
		viewPager.setAdapter(orderPagerAdapter);
		viewPager.setCurrentItem(0);
		// Keeps pages within two of the current one alive, so switching tabs does not rebuild
		// them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new OrderTabPageChangeListener(this));
		// Marks the first tab to match the pager's start page 0.
		selectTab(R.id.order_all_tab_all);
	}

	/**
	 * Colours only the tab whose id is given as active; any other id leaves all colours unchanged.
	 */
	protected void selectTab(int tabId) {
		if (tabId == R.id.order_all_tab_all) {
			tabAll.setTextColor(selectedColor);
			tabSecond.setTextColor(Color.BLACK);
			indicatorFirst.setBackgroundColor(selectedColor);
			indicatorSecond.setBackgroundColor(unselectedColor);
		} else if (tabId == R.id.order_all_tab_second) {
			tabAll.setTextColor(Color.BLACK);
			tabSecond.setTextColor(selectedColor);
			indicatorFirst.setBackgroundColor(unselectedColor);
			indicatorSecond.setBackgroundColor(selectedColor);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_back:
			finish();
			break;
		case R.id.common_activity_menu:
			ImagePreviewHelper.show(this, menuButton);
			break;
		case R.id.order_all_tab_all:
			selectTab(R.id.order_all_tab_all);
			// Tab one maps to page 0 and tab two to page 1.
			viewPager.setCurrentItem(0);
			break;
		case R.id.order_all_tab_second:
			selectTab(R.id.order_all_tab_second);
			viewPager.setCurrentItem(1);
			break;
		}
	}

}
