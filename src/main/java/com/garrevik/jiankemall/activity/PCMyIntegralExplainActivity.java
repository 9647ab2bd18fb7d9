/*
 * Shows the user's current points, a score widget and a hint of which coupons those points can
 * buy. Below sits a two-page rules pager with text tabs and indicators. onCreate reads the points
 * string from the intent before initViews, which parses it to fill the label, the score view and
 * the hint built by buildExchangeHint. Swipes and tab taps both go through selectTab to recolour
 * the two tabs and their indicators.
 */
package com.garrevik.jiankemall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.IntegralExplainPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.view.ScoreView;

/**
 * 积分说明
 */
public class PCMyIntegralExplainActivity extends BaseFragmentActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private ImageView shareButton;

	private TextView pointsLabel;
	private ScoreView scoreView;
	private TextView hintView;

	private TextView tabOne;
	private TextView tabTwo;
	private View indicatorOne;
	private View indicatorTwo;

	private ViewPager pager;

	private FragmentManager fragmentManager;
	private IntegralExplainPagerAdapter pagerAdapter;

	/**
	 * onCreate overwrites this with the "integral" extra, so initViews never reads the "0"
	 * default. The extra must be a decimal integer string. Integer.parseInt here and in
	 * buildExchangeHint throws NumberFormatException otherwise, including when the extra is
	 * missing and the field becomes null.
	 */
	private String points = "0";

	private int selectedColor = Color.parseColor("#539AD6");
	private int unselectedColor = Color.parseColor("#999999");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_integral_explain);

		points = this.getIntent().getStringExtra("integral");

		this.initViews();
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("积分说明");
		shareButton = (ImageView) this.findViewById(R.id.share);
		shareButton.setOnClickListener(this);

		pointsLabel = (TextView) this.findViewById(R.id.integral_points);
		scoreView = (ScoreView) this.findViewById(R.id.scores_piont);
		hintView = (TextView) this.findViewById(R.id.exchange_hint);

		String hintString = "根据您目前的积分您可以参加积分换购"
				+ this.buildExchangeHint();
		// The parsed points go through %d inside a red font tag and are rendered by Html.fromHtml,
		// so only the number shows in red.
		pointsLabel.setText(Html.fromHtml(String.format("您当前的积分：<font color='#FF0000'>%d</font>", Integer.parseInt(points))));
		scoreView.setScore(Integer.parseInt(points));
		hintView.setText(hintString);

		tabOne = (TextView) this.findViewById(R.id.score_rules);
		tabOne.setOnClickListener(this);
		tabTwo = (TextView) this.findViewById(R.id.points_exchange_rules);
		tabTwo.setOnClickListener(this);

		indicatorOne = this.findViewById(R.id.indicator_one);
		// indicatorTwo is bound to the view with id indicator_three.
		indicatorTwo = this.findViewById(R.id.indicator_three);

		pager = (ViewPager) this.findViewById(R.id.explain_pager);
		fragmentManager = this.getFragmentManager();
		pagerAdapter = new IntegralExplainPagerAdapter(
				fragmentManager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOffscreenPageLimit(2);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				switch (index) {
				case 0:
					selectTab(R.id.score_rules);
					break;
				case 1:
					selectTab(R.id.points_exchange_rules);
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
		// Styles the first tab directly, since the pager starts on page 0 and no selection
		// callback arrives for it.
		selectTab(R.id.score_rules);
	}

	/**
	 * 建立积分换购提示信息
	 * 
	 * @return
	 */
	private String buildExchangeHint() {
		// The thresholds 500, 1000, 2000 and 5000 decide how many coupon values the hint lists.
		// Below 500 the hint gives the shortfall: 320 points gives 500 - 320 = 180 more needed.
		// 1200 points falls in the third branch and lists the 5 and 10 yuan coupons. A negative
		// value lands in the first branch with a shortfall above 500. This local shadows the field
		// of the same name.
		int points = Integer.parseInt(this.points);
		if (points < 500) {
			return "(或者再获取" + (500 - points) + "积分就可以兑换5元优惠劵)";
		} else if (500 <= points && points < 1000) {
			return "(可以兑换5元优惠劵)";
		} else if (1000 <= points && points < 2000) {
			return "(可以兑换5元、10元优惠劵)";
		} else if (2000 <= points && points < 5000) {
			return "(可以兑换5元、10元、20元优惠劵)";
		} else {
			return "(可以兑换5元、10元、20元、50元优惠劵)";
		}
	}

	/**
	 * 设置标签指示索引样式
	 * 
	 * @param index
	 */
	protected void selectTab(int index) {
		// Each branch sets both tabs and both indicators, so one call fully replaces the previous
		// selection.
		if (index == R.id.score_rules) {
			tabOne.setTextColor(selectedColor);
			tabTwo.setTextColor(Color.BLACK);

			indicatorOne.setBackgroundColor(selectedColor);
			indicatorTwo.setBackgroundColor(unselectedColor);
		} else if (index == R.id.points_exchange_rules) {
			tabOne.setTextColor(Color.BLACK);
			tabTwo.setTextColor(selectedColor);

			indicatorOne.setBackgroundColor(unselectedColor);
			indicatorTwo.setBackgroundColor(selectedColor);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			PCMyIntegralExplainActivity.this.finish();
			break;
		case R.id.share:
			MenuPopupWindowNew.getInstance(this, shareButton, "type7");
			break;
		case R.id.score_rules:
			selectTab(R.id.score_rules);
			pager.setCurrentItem(0);
			break;
		case R.id.points_exchange_rules:
			selectTab(R.id.points_exchange_rules);
			pager.setCurrentItem(1);
			break;
		}
	}

}
