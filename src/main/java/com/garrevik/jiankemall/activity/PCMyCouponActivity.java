/*
 * Shows the user's coupons, as the title text says, in a three-page swipeable pager under a row of
 * three text tabs with coloured underline indicators. onCreate runs initViews first, which binds
 * the views and attaches the adapter and page listener. It then runs applyIntentTab, which picks
 * the starting page from intent flags. Tab taps and swipes both go through selectTab, which
 * recolours every tab and indicator for one tab id, so the tab row follows the pager whichever way
 * the page changes.
 */
package com.garrevik.jiankemall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.CouponPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * 我的优惠卷
 */
public class PCMyCouponActivity extends BaseFragmentActivity implements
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
	private CouponPagerAdapter pagerAdapter;

	/**
	 * The active tab's text and indicator use selectedColor. Inactive tab text is black and
	 * inactive indicators use unselectedColor.
	 */
	private int selectedColor = Color.parseColor("#539AD6");
	private int unselectedColor = Color.parseColor("#999999");

	/**
	 * Both flags are filled from intent extras in applyIntentTab and stay false when the extra is
	 * absent.
	 */
	public boolean addRedEnvelope;
	public boolean getRedEnvelopeByShare; // 记录是否通过分享获取到的红包

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_coupon);

		this.initViews();

		this.applyIntentTab();
	}

	/**
	 * 获取Intent 传过来的参数
	 */
	private void applyIntentTab() {
		// Any one of the three flags opens the third page. With none set, as on a plain launch,
		// the first page is shown. selectTab is called directly in both branches, so the styling
		// does not rely on the page listener firing.
		boolean checkRedEnvelope = this.getIntent().getBooleanExtra(
				"check_red_envelope", false);
		addRedEnvelope = this.getIntent().getBooleanExtra(
				"add_red_envelope", false);
		getRedEnvelopeByShare = this.getIntent().getBooleanExtra(
				"get_red_envelope_by_share", false);
		if (addRedEnvelope || checkRedEnvelope || getRedEnvelopeByShare) {
			couponPager.setCurrentItem(2);
			selectTab(R.id.my_red_envelope);
		} else {
			selectTab(R.id.im_than_five_coupon);
			couponPager.setCurrentItem(0);
		}
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("我的优惠劵");
		shareButton = (ImageView) this.findViewById(R.id.share);
		shareButton.setOnClickListener(this);

		tabOne = (TextView) this.findViewById(R.id.im_than_five_coupon);
		tabOne.setOnClickListener(this);

		tabTwo = (TextView) this.findViewById(R.id.full_fifth_scores_coupon);
		tabTwo.setOnClickListener(this);

		tabThree = (TextView) this.findViewById(R.id.my_red_envelope);
		tabThree.setOnClickListener(this);

		indicatorOne = (View) this.findViewById(R.id.indicator_one);
		// indicatorTwo holds the view with id indicator_three and indicatorThree holds the one
		// with id indicator_two. This is why selectTab lights indicatorThree for the second tab
		// and indicatorTwo for the third.
		indicatorTwo = (View) this.findViewById(R.id.indicator_three);
		indicatorThree = (View) this.findViewById(R.id.indicator_two);

		couponPager = (ViewPager) this.findViewById(R.id.coupon_pager);
		fragmentManager = this.getSupportFragmentManager();
		pagerAdapter = new CouponPagerAdapter(
				fragmentManager);
		couponPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps pages up to two positions away alive. From any of the three positions
		// the listener handles, that covers every page.
		couponPager.setOffscreenPageLimit(2);
		couponPager
				.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
						// Page positions 0, 1 and 2 map to the three tab ids in order. Any other
						// position leaves the tabs as they are.
						switch (index) {
						case 0:
							selectTab(R.id.im_than_five_coupon);
							break;
						case 1:
							selectTab(R.id.full_fifth_scores_coupon);
							break;
						case 2:
							selectTab(R.id.my_red_envelope);
							break;
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
	}

	/**
	 * 设置优惠劵指示索引样式
	 * 
	 * @param index
	 */
	protected void selectTab(int index) {
		// Each branch sets all three tabs and all three indicators, so the previous selection
		// never needs clearing. An id that matches no branch changes nothing.
		if (index == R.id.im_than_five_coupon) {
			tabOne.setTextColor(selectedColor);
			tabTwo.setTextColor(Color.BLACK);
			tabThree.setTextColor(Color.BLACK);

			indicatorOne.setBackgroundColor(selectedColor);
			indicatorTwo.setBackgroundColor(unselectedColor);
			indicatorThree.setBackgroundColor(unselectedColor);
		} else if (index == R.id.full_fifth_scores_coupon) {
			tabOne.setTextColor(Color.BLACK);
			tabTwo.setTextColor(selectedColor);
			tabThree.setTextColor(Color.BLACK);

			indicatorOne.setBackgroundColor(unselectedColor);
			indicatorTwo.setBackgroundColor(unselectedColor);
			indicatorThree.setBackgroundColor(selectedColor);
		} else if (index == R.id.my_red_envelope) {
			tabOne.setTextColor(Color.BLACK);
			tabTwo.setTextColor(Color.BLACK);
			tabThree.setTextColor(selectedColor);

			indicatorOne.setBackgroundColor(unselectedColor);
			indicatorTwo.setBackgroundColor(selectedColor);
			indicatorThree.setBackgroundColor(unselectedColor);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			PCMyCouponActivity.this.finish();
			break;
		case R.id.share:
			ImagePreviewHelper.show(this, shareButton);
			break;
		// Tab taps style the tab first and then move the pager. When the page actually changes,
		// onPageSelected applies the same styling again, which has no further effect.
		case R.id.im_than_five_coupon:
			selectTab(R.id.im_than_five_coupon);
			couponPager.setCurrentItem(0);
			break;
		case R.id.full_fifth_scores_coupon:
			selectTab(R.id.full_fifth_scores_coupon);
			couponPager.setCurrentItem(1);
			break;
		case R.id.my_red_envelope:
			selectTab(R.id.my_red_envelope);
			couponPager.setCurrentItem(2);
			break;
		}
	}

}
