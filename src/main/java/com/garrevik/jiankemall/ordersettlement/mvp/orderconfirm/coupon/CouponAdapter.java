/*
 * Binds JKCouponInfo items to coupon rows and toggles their use on tap. convert casts each item
 * and passes it to bindCouponView, which styles the row by availability and couponType, fills in
 * the amounts, name, usage range and dates, and installs a click handler. The handler flips
 * isCouponUsed on the shared info object in place, then reports the row position and the new state
 * to the registered CouponCheckListener. The listener therefore sees an object that has already
 * changed. isCompactMode returns false here; a subclass can override it to show the usage range in
 * the minimum-consume slot.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.coupon;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;

/**
 * *******************************************
 * 功能描述：使用优惠券Adapter
 * *******************************************
 */
public class CouponAdapter extends CommonAdapter {

    public CouponAdapter(Context mContext) {
        super(mContext, R.layout.orderconfirm_item_coupon);
    }

    protected boolean isCompactMode() {
        return false;
    }

    @Override
    protected void convert(CommonViewHolder holder, Object o) {
        // Throws ClassCastException if the adapter holds anything other than JKCouponInfo.
        JKCouponInfo couponInfo = (JKCouponInfo) o;
        bindCouponView(holder, couponInfo);
    }

    /**
     * Optional; while it is null, a tap changes only the model and the check box.
     */
    private CouponCheckListener listener;

    public interface CouponCheckListener {
        void onCheck(int position, boolean isChecked);
    }

    public void setCheckListener(CouponCheckListener listener) {
        this.listener = listener;
    }

    protected void bindCouponView(final CommonViewHolder holder, final JKCouponInfo info) {
        // The base binding runs before the null check, so it still happens for a null item.
        super.convert(holder, info);
        if (info == null) {
            return;
        }
        LinearLayout llLeft = (LinearLayout) holder.getView(R.id.ll_item_coupon_left);
        final TextView mTvName = (TextView) holder.getView(R.id.tv_item_coupon_name);
        final CheckBox mCbUseCoupon = (CheckBox) holder.getView(R.id.cb_use_coupon);
        // An available coupon gets a purple background for couponType 1 and a blue one for any
        // other type, plus dark text and a visible check box; an unavailable coupon gets a gray
        // background, light text and no box.
        if (info.isCouponAvailable) {
            if (info.couponType == 1) {
                llLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_purple);
            } else {
                llLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_blue);
            }
            mTvName.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_333));
            mCbUseCoupon.setVisibility(View.VISIBLE);
        } else {
            llLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_gray);
            mTvName.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_999));
            mCbUseCoupon.setVisibility(View.GONE);
        }
        mCbUseCoupon.setChecked(info.isCouponUsed);
        // Both amounts use integer division by 100, so 1550 shows as "15" and the fraction is
        // dropped; a negative value leaves the old text in place.
        if (info.mVValue >= 0) {
            holder.setText(R.id.tv_item_coupon_value, (CharSequence) (info.mVValue / 100 + ""));
        }
        if (info.couponRangeValue >= 0) {
            holder.setText(R.id.tv_item_coupon_min_consume, (CharSequence) ("满" + info.couponRangeValue / 100 + "可用"));
        }
        if (StringUtils.isNotEmpty(info.couponSortName)) {
            mTvName.setText(info.couponSortName);
        }
        if (StringUtils.isNotEmpty(info.usingRange)) {
            holder.setText(R.id.tv_item_coupon_useing_range, (CharSequence) info.usingRange);
        }
        if (StringUtils.isNotEmpty(info.couponValidDate)) {
            // Only couponValidDate is tested for emptiness; couponActiveDate is joined in front of
            // it with "~" as it is.
            holder.setText(R.id.tv_item_coupon_validity, (CharSequence) (info.couponActiveDate + "~" + info.couponValidDate));
        }
        // Compact mode puts the usage range in the minimum-consume slot and hides its own view;
        // INVISIBLE keeps that view's space in the layout.
        if (isCompactMode()) {
            holder.setText(R.id.tv_item_coupon_min_consume, (CharSequence) info.usingRange);
            holder.setVisibility(R.id.tv_item_coupon_useing_range, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_item_coupon_useing_range, View.VISIBLE);
        }

        // The handler is replaced on each bind and captures this info and holder; a tap on an
        // unavailable coupon does nothing, and the position is read at the moment of the tap.
        holder.getView(R.id.ry_use_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!info.isCouponAvailable) {
                    return;
                }
                info.isCouponUsed = !info.isCouponUsed;
                mCbUseCoupon.setChecked(info.isCouponUsed);
                if (listener != null) {
                    listener.onCheck(holder.getPosition(), info.isCouponUsed);
                }
            }
        });
    }
}
