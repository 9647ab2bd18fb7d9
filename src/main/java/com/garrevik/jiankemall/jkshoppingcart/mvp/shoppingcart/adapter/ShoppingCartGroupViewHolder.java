/*
 * Renders a cart group header, with store name, select checkbox, free-shipping tip and coupon
 * link, and turns taps into calls on the ShoppingCartItemListener. Taps are ignored until
 * setItemListener supplies a listener, and they report the index last given to setGroupPosition.
 * bindBean stores the group and shows either the normal header or, for MERCHANT_INVALID groups,
 * the invalid header. Taps on the checkbox row, the tip, its icon and the invalid row go through
 * onGroupClick, while the coupon link gets its own listener in the constructor.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartMerchantType;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;

public class ShoppingCartGroupViewHolder extends ShoppingCartGroupHolder {

	@BindView(2114) LinearLayout normalPatentLy;
	@BindView(2065) LinearLayout cbParentItemLy;
	@BindView(1834) CheckBox parentItemCb;
	@BindView(2500) TextView parentItemTv;
	@BindView(2501) TextView mTvParentTip;
	@BindView(2502) TextView mTvParentTipRight;
	@BindView(2007) ImageView rightTipIv;
	@BindView(2521) TextView rightItemTv;
	@BindView(2006) ImageView rightItemIv;
	@BindView(2446) TextView getCouponTv;

	@BindView(2100) LinearLayout invalidParentLy;
	@BindView(2499) TextView invalidParentTv;
	@BindView(2520) TextView rightInvalidTv;

	/**
	 * Null until setItemListener runs; every click path checks it first.
	 */
	private ShoppingCartItemListener listener;
	/**
	 * Defaults to 0 until setGroupPosition is called.
	 */
	private int groupIndex = 0;
	/**
	 * Null until the first non-null bindBean, so the coupon tap may report null before then.
	 */
	private ShoppingCartBean groupBean = null;

	public ShoppingCartGroupViewHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.bind(this, itemView);
		// The coupon link is wired here by hand rather than through onGroupClick; it reports the
		// bound group through onProductUpdated and tracks the tap under the merchant name
		// currently shown.
		itemView.findViewById(R.id.tv_get_coupon).setOnClickListener(new SafeClickListener() {
			@Override
			public void onDoClick(View v) {
				if (null != listener) {
					listener.onProductUpdated(groupBean);
					if (null != parentItemTv) {
						ShoppingCartTracker.trackMerchantCoupon(parentItemTv.getText().toString());
					}
				}
			}
		});
	}

	@OnClick({ 2065, 2521, 2006, 2520 }) public void onGroupClick(View view) {
		if (listener == null) {
			return;
		}
		int id = view.getId();
		if (id == R.id.ly_cb_parent_item) {
			// Reports the opposite of the checkbox's current state; the checkbox itself is not
			// toggled here, so it only changes when bindBean runs again with the updated
			// mIsSelected.
			listener.onGroupSelectChanged(groupIndex, !parentItemCb.isChecked());
		} else if (id == R.id.tv_right_item || id == R.id.iv_right_item) {
			// The tip text and its icon only act when the group shows the add-on icon; otherwise
			// the tap does nothing.
			if (groupBean != null && groupBean.mIsShowAddOn) {
				listener.onGroupRemoved(groupIndex);
			}
		} else if (id == R.id.tv_right_invalid_item) {
			listener.onGroupCheckChanged(groupIndex);
		}
	}

	@Override public void setGroupPosition(int groupPosition) {
		groupIndex = groupPosition;
	}
	@Override public void bindBean(ShoppingCartBean bean) {
		if (bean == null) {
			return;
		}
		this.groupBean = bean;
		// Each view that some branch may show is hidden first, so a recycled holder carries
		// nothing over from the group it showed before.
		mTvParentTip.setVisibility(View.GONE);
		mTvParentTipRight.setVisibility(View.GONE);
		rightItemTv.setVisibility(View.GONE);
		rightItemIv.setVisibility(View.GONE);
		normalPatentLy.setVisibility(View.GONE);
		invalidParentLy.setVisibility(View.GONE);
		// Group type 204 returns with both header layouts hidden, so the row shows neither of
		// them.
		if (bean.pGroupType == 204) {
			return;
		}
		// The coupon link shows only for self, global and RX merchants; prize, invalid and any
		// other types hide it.
		if (bean.mMerchantType == ShoppingCartMerchantType.MERCHANT_SELF || bean.mMerchantType == ShoppingCartMerchantType.MERCHANT_GLOBAL||bean.mMerchantType == ShoppingCartMerchantType.MERCHANT_RX) {
			getCouponTv.setVisibility(View.VISIBLE);
		} else {
			getCouponTv.setVisibility(View.GONE);
		}
		switch (bean.mMerchantType) {
		// There is no break: after an RX group shows its tip when one is set, it falls through
		// into the default branch and gets the normal header too.
		case MERCHANT_RX:
			if (StringUtils.isNotEmpty(JKRXSettingManager.getCartInfo())) {
				mTvParentTip.setText(JKRXSettingManager.getCartInfo());
				mTvParentTip.setVisibility(View.VISIBLE);
			}
		case MERCHANT_GLOBAL:
		case MERCHANT_SELF:
		default:
			normalPatentLy.setVisibility(View.VISIBLE);
			invalidParentLy.setVisibility(View.GONE);
			parentItemCb.setChecked(bean.mIsSelected);
			if (StringUtils.isNotEmpty(bean.mMerchantName)) {
				parentItemTv.setText(bean.mMerchantName);
			}
			// The tip contains a three-character phrase, so its length is at least 3 and length -
			// 3 is never negative. The last three characters turn red and the rest grey, both at
			// unchanged size; for a 10-character tip, 0 to 7 is grey and 7 to 10 red. The red
			// always covers the final three characters, wherever the phrase actually sits.
			if (StringUtils.isNotEmpty(bean.mFreeShippingTips) && bean.mFreeShippingTips.contains("去凑单")) {
				int length = bean.mFreeShippingTips.length();
				SpannableString spannableString = new SpannableString(bean.mFreeShippingTips);
				RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);
				spannableString.setSpan(sizeSpan, 0, length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				//前景色
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.baselib_color_grey_666));
				spannableString.setSpan(foregroundColorSpan, 0, length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.0f);
				spannableString.setSpan(sizeSpan2, length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				//前景色
				ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_red_f53b10));
				spannableString.setSpan(foregroundColorSpan2, length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				rightItemTv.setText(spannableString);
			} else {
				rightItemTv.setText(bean.mFreeShippingTips);
			}
			// The arrow beside the tip shows only when there is tip text, while rightItemTv itself
			// is always shown in this branch.
			rightTipIv.setVisibility(StringUtils.isEmpty(bean.mFreeShippingTips) ? View.GONE : View.VISIBLE);
			rightItemTv.setVisibility(View.VISIBLE);
			rightItemIv.setVisibility(bean.mIsShowAddOn ? View.VISIBLE : View.GONE);
			break;
		// Prize groups get the normal header with a fixed tip line instead of the shipping tip;
		// rightItemTv and its icon stay hidden from the reset above.
		case MERCHANT_PRIZE:
			normalPatentLy.setVisibility(View.VISIBLE);
			invalidParentLy.setVisibility(View.GONE);

			parentItemCb.setChecked(bean.mIsSelected);
			if (StringUtils.isNotEmpty(bean.mMerchantName)) {
				parentItemTv.setText(bean.mMerchantName);
			}
			mTvParentTip.setVisibility(View.VISIBLE);
			mTvParentTip.setText("健康币兑换或抽奖所得，随单免费带走");
			break;
		// Invalid groups show only the separate header with the merchant name; the checkbox and
		// tips stay hidden.
		case MERCHANT_INVALID:
			normalPatentLy.setVisibility(View.GONE);
			invalidParentLy.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(bean.mMerchantName)) {
				invalidParentTv.setText(bean.mMerchantName);
			}
			break;
		}
	}

	@Override public void setItemListener(ShoppingCartItemListener listenerStr) {
		listener = listenerStr;
	}

}
