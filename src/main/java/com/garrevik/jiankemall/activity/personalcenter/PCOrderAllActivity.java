/*
 * Shows the user's orders on two swipeable pages, uncompleted first and completed second, with two
 * tab labels and underline bars above them. Tapping a tab calls updateTabs and moves the
 * ViewPager, and swipes go to OrderPageChangeListener, which is given this activity. The adapter
 * is kept in a static field, so other classes can reach it without a reference to the activity.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.OrderPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.umeng.analytics.MobclickAgent;

/**
 * 全部订单
 */
public class PCOrderAllActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Static, so it holds the adapter of the most recently created instance and stays set after
	 * that activity finishes.
	 */
	public static OrderPagerAdapter adapter;
	private ImageView btnBack;
	private TextView tvTitle;
	private ImageView btnMenu;
	private TextView tvUnCompletedOrder;
	private TextView tvCompletedOrder;
	private View lineLeft;
	private View lineRight;

	/**
	 * Highlight color for the active tab's text and underline; unselectedColor is used only for
	 * the inactive underline, while inactive text is black.
	 */
	private int selectedColor = Color.parseColor("#539AD6");
	private int unselectedColor = Color.parseColor("#999999");

	private ViewPager viewPager;

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_order_all);

		initViews();
	}

	private void initViews() {
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("全部订单");

		btnMenu = (ImageView) findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(this);

		tvUnCompletedOrder = (TextView) findViewById(R.id.tvUnCompletedOrder);
		tvUnCompletedOrder.setOnClickListener(this);
		tvCompletedOrder = (TextView) findViewById(R.id.tvCompletedOrder);
		tvCompletedOrder.setOnClickListener(this);
		lineLeft = findViewById(R.id.lineLeft);
		lineRight = findViewById(R.id.lineRight);

		viewPager = (ViewPager) findViewById(R.id.vpAllOrder);
		// The adapter gets the framework FragmentManager, although the ViewPager comes from the
		// support library.
		fragmentManager = getFragmentManager();
		adapter = new OrderPagerAdapter(fragmentManager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// With only two pages, a limit of 2 keeps both alive, so switching tabs does not rebuild
		// either page.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));

		// Matches setCurrentItem(0) above, so the tab styling and the visible page start out in
		// agreement.
		updateTabs(R.id.tvUnCompletedOrder);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnMenu:
			MenuPopupWindowNew.getInstance(this, btnMenu, "type7");
			break;
		case R.id.tvUnCompletedOrder:
			updateTabs(R.id.tvUnCompletedOrder);
			// Tab order maps to page index: 0 is uncompleted, 1 is completed.
			viewPager.setCurrentItem(0);
			break;
		case R.id.tvCompletedOrder:
			updateTabs(R.id.tvCompletedOrder);
			viewPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * 更改上方button样式
	 */
	protected void updateTabs(int id) {
		// Any other id leaves both tabs and both underlines unchanged.
		if (id == R.id.tvUnCompletedOrder) {
			tvUnCompletedOrder.setTextColor(selectedColor);
			tvCompletedOrder.setTextColor(Color.BLACK);
			lineLeft.setBackgroundColor(selectedColor);
			lineRight.setBackgroundColor(unselectedColor);
		} else if (id == R.id.tvCompletedOrder) {
			tvUnCompletedOrder.setTextColor(Color.BLACK);
			tvCompletedOrder.setTextColor(selectedColor);
			lineLeft.setBackgroundColor(unselectedColor);
			lineRight.setBackgroundColor(selectedColor);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
