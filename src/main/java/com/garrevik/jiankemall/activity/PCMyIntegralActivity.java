/*
 * Shows the points section as a three-page pager, with tabs for change, shake and lottery by tab
 * id, under a row of text tabs with underline indicators. initViews wires the tabs and builds the
 * pager adapter with the framework FragmentManager from getFragmentManager. It then installs a
 * page listener. Both swipes and tab taps end in selectTab, which recolours every tab and
 * indicator for one tab id. The screen always opens on the first page.
 */
package com.garrevik.jiankemall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.IntegralPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

/**
 * 我的积分
 */
public class PCMyIntegralActivity extends BaseFragmentActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private ImageView shareButton;

	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private View indicatorOne;
	private View indicatorTwo;
	private View indicatorThree;

	private ViewPager couponPager;

	private FragmentManager fragmentManager;
	private IntegralPagerAdapter pagerAdapter;

	/**
	 * The selected tab's text and indicator take selectedColor. Other tab text is black and other
	 * indicators take unselectedColor.
	 */
	private int selectedColor = Color.parseColor("#539AD6");
	private int unselectedColor = Color.parseColor("#999999");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_integral);

		this.initViews();
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("我的积分");
		shareButton = (ImageView) this.findViewById(R.id.share);
		shareButton.setOnClickListener(this);

		tabOne = (TextView) this.findViewById(R.id.integral_change);
		tabOne.setOnClickListener(this);

		tabTwo = (TextView) this.findViewById(R.id.integral_shake);
		tabTwo.setOnClickListener(this);

		tabThree = (TextView) this.findViewById(R.id.my_lottery);
		tabThree.setOnClickListener(this);

		indicatorOne = this.findViewById(R.id.indicator_one);
		indicatorTwo = this.findViewById(R.id.indicator_two);
		indicatorThree = this.findViewById(R.id.indicator_three);

		couponPager = (ViewPager) this.findViewById(R.id.integral_pager);
		// This is android.app.FragmentManager, matching the import, so IntegralPagerAdapter
		// receives the framework manager rather than the support one.
		fragmentManager = this.getFragmentManager();
		pagerAdapter = new IntegralPagerAdapter(
				fragmentManager);
		couponPager.setAdapter(pagerAdapter);
		// This call runs before the listener is attached, so it triggers no tab styling. The
		// explicit selectTab at the end of initViews styles the first tab instead.
		couponPager.setCurrentItem(0);
		// A limit of 3 is more than three pages need, since any page already keeps the other two
		// alive.
		couponPager.setOffscreenPageLimit(3);
		couponPager
				.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
						// Positions 0 to 2 map to the tab ids in order. The indicators here are
						// bound in the same order as the tabs, so selectTab lights them
						// one-to-one.
						switch (index) {
						case 0:
							selectTab(R.id.integral_change);
							break;
						case 1:
							selectTab(R.id.integral_shake);
							break;
						case 2:
							selectTab(R.id.my_lottery);
							break;
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		selectTab(R.id.integral_change);
	}

	/**
	 * 设置标签指示索引样式
	 * 
	 * @param index
	 */
	protected void selectTab(int index) {
		// Each branch sets all three tabs and indicators, so one call fully replaces the previous
		// selection. Unknown ids change nothing.
		if (index == R.id.integral_change) {
			tabOne.setTextColor(selectedColor);
			tabTwo.setTextColor(Color.BLACK);
			tabThree.setTextColor(Color.BLACK);

			indicatorOne.setBackgroundColor(selectedColor);
			indicatorTwo.setBackgroundColor(unselectedColor);
			indicatorThree.setBackgroundColor(unselectedColor);
		} else if (index == R.id.integral_shake) {
			tabOne.setTextColor(Color.BLACK);
			tabTwo.setTextColor(selectedColor);
			tabThree.setTextColor(Color.BLACK);

			indicatorOne.setBackgroundColor(unselectedColor);
			indicatorTwo.setBackgroundColor(selectedColor);
			indicatorThree.setBackgroundColor(unselectedColor);
		} else if (index == R.id.my_lottery) {
			tabOne.setTextColor(Color.BLACK);
			tabTwo.setTextColor(Color.BLACK);
			tabThree.setTextColor(selectedColor);

			indicatorOne.setBackgroundColor(unselectedColor);
			indicatorTwo.setBackgroundColor(unselectedColor);
			indicatorThree.setBackgroundColor(selectedColor);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			PCMyIntegralActivity.this.finish();
			break;
		case R.id.share:
			MenuPopupWindowNew.getInstance(this, shareButton, "type7");
			break;
		// Styling comes before moving the pager. This keeps the tab row correct even when the
		// tapped page is already current and no page-selected callback follows.
		case R.id.integral_change:
			selectTab(R.id.integral_change);
			couponPager.setCurrentItem(0);
			break;
		case R.id.integral_shake:
			selectTab(R.id.integral_shake);
			couponPager.setCurrentItem(1);
			break;
		case R.id.my_lottery:
			selectTab(R.id.my_lottery);
			couponPager.setCurrentItem(2);
			break;
		}
	}

}
