/*
 * Lets the user pick coupons for an order and returns the picks to the calling screen. onCreate
 * reads the coupon lists and a TAG extra, sets up the header through initViews, then fills
 * couponContainer with one inflated row per coupon. TAG "couponHaveList" gives a single-choice
 * list and "couponHaveActiveList" gives a list with group rules. Each row click flips the coupon's
 * check flag on the displayed list and, by the same index, on the matching select list. The
 * confirm button puts the select list for the current TAG into the result Intent with its own
 * result code and finishes.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.CouponInfo;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 使用优惠券
 *
 */
public class SCPayConfirmCouponHaveActivity extends BaseActivity implements View.OnClickListener {
	private Button confirmButton;
	private ImageView backButton;
	private TextView titleText;
	private TextView menuText;
	private ImageView menuButton;
	private LinearLayout couponContainer;

	/**
	 * Source and result lists, all filled in onCreate. The two select lists are the ones returned
	 * on confirm, and row clicks index into them by row position.
	 */
	private ArrayList<CouponInfo> couponHaveList=new ArrayList<CouponInfo>();
	private ArrayList<CouponInfo> couponHaveActiveList=new ArrayList<CouponInfo>();
	private ArrayList<CouponInfo> couponSelectList=new ArrayList<CouponInfo>();
	private ArrayList<CouponInfo> activeSelectList=new ArrayList<CouponInfo>();
	private String tag="";
	/**
	 * Scratch lists shared by all instances. Each click on an unchecked rule-based row rebuilds
	 * them from the check flags of every coupon before the rules are tested.
	 */
	private static ArrayList<Boolean> sameCodeChecked;
	private static ArrayList<Boolean> productCouponChecked;
	private static ArrayList<Boolean> pointsCouponChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_coupon);
		//读取两个优惠券集合
		Bundle bundle=getIntent().getExtras();
		// Both fields of each pair are read from the same extra key, so they start with the same
		// contents.
		couponHaveList=bundle.getParcelableArrayList("couponHaveList");
		couponSelectList=bundle.getParcelableArrayList("couponHaveList");
		couponHaveActiveList=bundle.getParcelableArrayList("couponHaveActiveList");
		activeSelectList=bundle.getParcelableArrayList("couponHaveActiveList");
		// TAG picks the row mode here and also the result code and extra key in onClick. Any other
		// value leaves the list empty and only shows a toast.
		tag=bundle.getString("TAG");
		initViews();
		//根据tag不同情况，显示不同列表
		if (tag.equals("couponHaveList")&&tag!=null) {
			addSingleChoiceCoupons(couponHaveList);
		}else if (tag.equals("couponHaveActiveList")&&tag!=null) {
			addCouponsWithRules(couponHaveActiveList);
		}else {
			ToastUtils.show(SCPayConfirmCouponHaveActivity.this, "未知错误！");
		}
	}

	/**
	 * Builds rows where at most one checked coupon per cCode is allowed, and a cCode "0" coupon
	 * cannot be checked together with a coupon of any other cCode. Rows are added in list order,
	 * so child index matches list index.
	 */
	private void addCouponsWithRules(final ArrayList<CouponInfo> coupons) {
		for (int i = 0; i < coupons.size(); i++) {
			View view=LayoutInflater.from(SCPayConfirmCouponHaveActivity.this).inflate(R.layout.order_confirm_coupon, null);
			final LinearLayout link_coupon=(LinearLayout) view.findViewById(R.id.coupon);
			TextView tv_CouponValue=(TextView) view.findViewById(R.id.tvCouponValue);
			TextView tv_y=(TextView) view.findViewById(R.id.tvy);
			TextView tv_CouponUseType=(TextView) view.findViewById(R.id.tvCouponUseType);
			TextView tv_CouponId=(TextView) view.findViewById(R.id.tvCouponId);
			TextView tv_CouponFrom=(TextView) view.findViewById(R.id.tvCouponFrom);
			TextView tv_CouponUseRange=(TextView) view.findViewById(R.id.tvCouponUseRange);
			TextView tv_UsefulTime=(TextView) view.findViewById(R.id.tvUsefulTime);
			final CheckBox checkBox=(CheckBox) view.findViewById(R.id.couponCheck);
			TextView tv_CouponType=(TextView) view.findViewById(R.id.tvCouponType);
			// The coupon string is parsed as a whole number and divided by 100 with integer
			// division, so "550" shows 5. A non-numeric string makes parseInt throw.
			tv_CouponValue.setText(Integer.parseInt(coupons.get(i).getCoupon())/100+"");
			tv_CouponUseType.setText(coupons.get(i).getMark());
			tv_CouponId.setText("编号："+coupons.get(i).getId());
			tv_CouponFrom.setText("来源："+coupons.get(i).getSource());
			tv_CouponUseRange.setText("使用范围："+coupons.get(i).getRange());
			tv_UsefulTime.setText("有效期至："+coupons.get(i).getValidTime());

//			0:积分优惠券，1：单品优惠券，2：全品优惠券
			if(coupons.get(i).getCouponRangeType().equals("0")){
				tv_CouponType.setText("积分优惠券");
			}else if (coupons.get(i).getCouponRangeType().equals("1")) {
				tv_CouponType.setText("单品类优惠券");
			}else if (coupons.get(i).getCouponRangeType().equals("2")) {
				tv_CouponType.setText("全品类优惠券");
			}
			// The checkbox starts from the model flag, so coupons passed in already checked show
			// as checked.
			if (coupons.get(i).isCheck()) {
				checkBox.setChecked(true);
			}else {
				checkBox.setChecked(false);
			}
			final int position=i;
			link_coupon.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Unchecking is always allowed and clears the flag on both lists.
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
						coupons.get(position).setCheck(false);
						
						activeSelectList.get(position).setCheck(false);
					}else {
						// Checking first scans every coupon. sameCodeChecked gets the flags of
						// coupons sharing the clicked cCode, productCouponChecked those with a
						// cCode other than "0", and pointsCouponChecked those with cCode "0".
						String code=coupons.get(position).getcCode();
						sameCodeChecked=new ArrayList<>();
						productCouponChecked=new ArrayList<>();
						pointsCouponChecked=new ArrayList<>();
						for (int j = 0; j < coupons.size(); j++) {
							if (coupons.get(j).getcCode().equals(code)) {
								sameCodeChecked.add(coupons.get(j).isCheck());
							}
							if (!coupons.get(j).getcCode().equals("0")) {
								productCouponChecked.add(coupons.get(j).isCheck());
							}
							if (coupons.get(j).getcCode().equals("0")) {
								pointsCouponChecked.add(coupons.get(j).isCheck());
							}
						}
						// Example: with a cCode "7" coupon checked, clicking another "7" coupon is
						// refused here. Clicking a "0" coupon passes this test but is then blocked
						// by the product check.
						if (sameCodeChecked.contains(true)) {
							showToast("同种类型最多只可以使用一个优惠券");
						}else {
							// For cCode "0" the same-code test already covered the "0" group, so
							// only checked coupons of other codes can still block it.
							if (code.equals("0")) {
								if (productCouponChecked.contains(true)) {
									showToast("请取消单品类，再选用全品类");
								}else {
									checkBox.setChecked(true);
									coupons.get(position).setCheck(true);
									
									activeSelectList.get(position).setCheck(true);
								}
							}else {
								// A non-zero coupon is blocked while any "0" coupon is checked.
								// Otherwise it is checked, even if coupons of other non-zero codes
								// are already checked.
								if (pointsCouponChecked.contains(true)) {
									showToast("请取消全品类,再使用单品类");
								}else {
									checkBox.setChecked(true);
									coupons.get(position).setCheck(true);
									
									activeSelectList.get(position).setCheck(true);
								}
							}
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// The first row gets top padding 34 and the last row bottom padding 30. With a single
			// coupon the second setPadding replaces the first, leaving only the bottom padding.
			if (i==0) {
				view.setPadding(0, 34, 0, 0);
			}			
			if (i==coupons.size()-1) {
				view.setPadding(0, 0, 0, 30);
			}
			couponContainer.addView(view);
		}

	}

	/**
	 * Builds rows where at most one coupon is checked. Checking a row unchecks every other checked
	 * row, found by its child index in couponContainer, which matches the list index because rows
	 * are added in order.
	 */
	private void addSingleChoiceCoupons(final ArrayList<CouponInfo> coupons) {
		for (int i = 0; i < coupons.size(); i++) {
			View view= LayoutInflater.from(SCPayConfirmCouponHaveActivity.this).inflate(R.layout.order_confirm_coupon, null);
			final LinearLayout link_coupon=(LinearLayout) view.findViewById(R.id.coupon);
			TextView tv_CouponValue=(TextView) view.findViewById(R.id.tvCouponValue);
			TextView tv_y=(TextView) view.findViewById(R.id.tvy);
			TextView tv_CouponUseType=(TextView) view.findViewById(R.id.tvCouponUseType);
			TextView tv_CouponId=(TextView) view.findViewById(R.id.tvCouponId);

			TextView tv_CouponFrom=(TextView) view.findViewById(R.id.tvCouponFrom);
			TextView tv_CouponUseRange=(TextView) view.findViewById(R.id.tvCouponUseRange);

			TextView tv_UsefulTime=(TextView) view.findViewById(R.id.tvUsefulTime);
			final CheckBox checkBox=(CheckBox) view.findViewById(R.id.couponCheck);
			TextView tv_CouponType=(TextView) view.findViewById(R.id.tvCouponType);
			tv_CouponValue.setText(Integer.parseInt(coupons.get(i).getCoupon())/100+"");
			tv_CouponUseType.setText(coupons.get(i).getMark());
			tv_CouponId.setText("编号："+coupons.get(i).getId());
			tv_CouponFrom.setText("来源："+coupons.get(i).getSource());
			tv_CouponUseRange.setText("使用范围："+coupons.get(i).getRange());
			tv_UsefulTime.setText("有效期至："+coupons.get(i).getValidTime());
//			0:积分优惠券，1：单品优惠券，2：全品优惠券
			if(coupons.get(i).getCouponRangeType().equals("0")){
				tv_CouponType.setText("积分优惠券");
			}else if (coupons.get(i).getCouponRangeType().equals("1")) {
				tv_CouponType.setText("单品类优惠券");
			}else if (coupons.get(i).getCouponRangeType().equals("2")) {
				tv_CouponType.setText("全品类优惠券");
			}
			if (coupons.get(i).isCheck()) {
				checkBox.setChecked(true);
			}else {
				checkBox.setChecked(false);
			}
			final int position=i;
			link_coupon.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Clicking the checked row unchecks it, so the list can end with no coupon
					// selected.
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
						coupons.get(position).setCheck(false);
						couponSelectList.get(position).setCheck(false);
					}else {
						checkBox.setChecked(true);
						coupons.get(position).setCheck(true);
						couponSelectList.get(position).setCheck(true);
						// The loop clears the model flags of the other rows and unchecks the
						// checkbox of each such row in the container.
						for (int j = 0; j < coupons.size(); j++) {
							if (coupons.get(j).isCheck()&&j!=position) {
								((CheckBox) couponContainer.getChildAt(j).findViewById(R.id.couponCheck)).setChecked(false);
								coupons.get(j).setCheck(false);
							}
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// Only the first row gets extra padding here; unlike the rule-based list, the last row
			// gets no bottom padding.
			if (i==0) {
				view.setPadding(0, 34, 0, 0);
			}
			couponContainer.addView(view);
		}
	}

	@Override
	protected void showToast(String text){
		ToastUtils.show(this, text);
	}

	/**
	 * Must run after setContentView and before either row builder, since both add rows to the
	 * couponContainer assigned here.
	 */
	private void initViews() {
		backButton=(ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleText=(TextView) findViewById(R.id.tvTitle);
		titleText.setText("使用优惠券");
		menuButton=(ImageView) findViewById(R.id.btnMenu);
		menuButton.setVisibility(View.GONE);
		menuText=(TextView) findViewById(R.id.tvMenu);
		menuText.setText("使用规则");
		menuText.setTextColor(Color.parseColor("#444444"));
		menuText.setVisibility(View.VISIBLE);
		menuText.setOnClickListener(this);
		confirmButton=(Button) findViewById(R.id.btn_confirm_coupon);
		confirmButton.setOnClickListener(this);
		couponContainer=(LinearLayout) findViewById(R.id.coupon_content);
	}

	@Override
	public void onStop() {
		// Only the two source lists are reset; the tag and the select lists that feed the result
		// keep their state.
		couponHaveList = new ArrayList<CouponInfo>();
		couponHaveActiveList = new ArrayList<CouponInfo>();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Every branch, including finish, still reaches the Sensors click tracking call after the
		// switch.
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btn_confirm_coupon:
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// Both bundles are built on each confirm, but only the one matching tag goes into
				// the result.
				bundle.putParcelableArrayList("UseCouponHave", couponSelectList);
				Bundle bundle2=new Bundle();
				bundle2.putParcelableArrayList("UseActiveHave", activeSelectList);
				if (tag.equals("couponHaveList")&&tag!=null) {
					//日志统计
					CommonUtils2.logPageView(SCPayConfirmCouponHaveActivity.this,"order_confirmation_Confirmed_using_integral_coupons");
					intent.putExtras(bundle);
					// Result code 262 with extra UseCouponHave marks the single-choice list. The
					// active list below uses 260 with UseActiveHave, so the caller tells them
					// apart by code.
					setResult(262, intent);
					finish();
				}else if (tag.equals("couponHaveActiveList")&&tag!=null) {
					//日志统计
					CommonUtils2.logPageView(SCPayConfirmCouponHaveActivity.this,"order_confirmation_Confirmed_using_Activity_coupons");
					intent.putExtras(bundle2);
					setResult(260, intent);
					finish();
				}else {
					ToastUtils.show(SCPayConfirmCouponHaveActivity.this, "未知错误！");		
				}
				break;
			case R.id.tvMenu:
				// Opens the coupon rules page in HPAdvertiseDetialsActivity, passing the URL
				// through DomainHelper.replaceDomain first. This screen stays open underneath.
				Intent intent2=new Intent(this, HPAdvertiseDetialsActivity.class);
				intent2.putExtra("url",  DomainHelper.replaceDomain("http://app.shop.example/help_center/yhjuan.html"));
				intent2.putExtra("title", "优惠券使用规则");
				startActivity(intent2);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
