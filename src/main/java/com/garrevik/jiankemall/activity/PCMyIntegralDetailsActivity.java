/*
 * Shows points details as a two-page pager, earned then spent by tab id, switched by two buttons
 * drawn as a segmented control. initViews wires the buttons and the pager, then styles the first
 * button. Swipes reach selectTab through the page listener, while taps call it directly before
 * moving the pager. selectTab only swaps each button's background drawable between arrow and frame
 * shapes.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.IntegralDetailsPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * setBackground(Drawable), used in selectTab, was added in API 16. This annotation suppresses
 * lint's NewApi check for that call.
 */
@SuppressLint("NewApi")
public class PCMyIntegralDetailsActivity extends BaseFragmentActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private ImageView shareButton;

	private Button tabOne;
	private Button tabTwo;
	private ViewPager pager;

	private FragmentManager fragmentManager;
	private IntegralDetailsPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_integral_details);

		this.initViews();
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("我的积分");
		shareButton = (ImageView) this.findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		tabOne = (Button) this.findViewById(R.id.get_integral);
		tabOne.setOnClickListener(this);
		tabTwo = (Button) this.findViewById(R.id.costs_integral);
		tabTwo.setOnClickListener(this);
		pager = (ViewPager) this.findViewById(R.id.integral_pager);
		fragmentManager = this.getSupportFragmentManager();
		pagerAdapter = new IntegralDetailsPagerAdapter(
				fragmentManager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		// Two pages fit within a limit of 2, so both stay alive once created.
		pager.setOffscreenPageLimit(2);
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Positions other than 0 and 1 leave the buttons as they are.
				if (index == 0) {
					selectTab(R.id.get_integral);
				} else if (index == 1) {
					selectTab(R.id.costs_integral);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Called directly because the listener only reacts to page changes, and the pager starts
		// at page 0.
		selectTab(R.id.get_integral);
	}

	/**
	 * 设置标签指示索引样式
	 * 
	 * @param index
	 */
	protected void selectTab(int index) {
		// The chosen button gets the arrow-shaped background and the other gets the frame one.
		// Both branches set the same text colour on both buttons, so only the backgrounds mark the
		// selection.
		if (index == R.id.get_integral) {
			tabOne.setBackground((getResources()
					.getDrawable(R.drawable.bg_blue_left_arrow_shape)));
			tabOne.setTextColor(getResources().getColor(
					R.color.common_background_color));
			tabTwo.setBackground((getResources()
					.getDrawable(R.drawable.bg_blue_right_frame_shape)));
			tabTwo.setTextColor(getResources().getColor(
					R.color.common_background_color));
		} else if (index == R.id.costs_integral) {
			tabOne.setBackground((getResources()
					.getDrawable(R.drawable.bg_blue_left_frame_shape)));
			tabOne.setTextColor(getResources().getColor(
					R.color.common_background_color));
			tabTwo.setBackground((getResources()
					.getDrawable(R.drawable.bg_blue_right_arrow_shape)));
			tabTwo.setTextColor(getResources().getColor(
					R.color.common_background_color));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share:
			ImagePreviewHelper.show(this, shareButton);
			break;
		// A tap styles the buttons, then moves the pager. onPageSelected repeats the same styling
		// when the page actually changes.
		case R.id.get_integral:
			selectTab(R.id.get_integral);
			pager.setCurrentItem(0);
			break;
		case R.id.costs_integral:
			selectTab(R.id.costs_integral);
			pager.setCurrentItem(1);
			break;
		case R.id.back:
			PCMyIntegralDetailsActivity.this.finish();
			break;
		}
	}

}
