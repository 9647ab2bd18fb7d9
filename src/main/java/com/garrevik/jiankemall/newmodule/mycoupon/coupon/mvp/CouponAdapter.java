/*
 * Binds one coupon to each row of a list. The amount, minimum spend, name, usage range and
 * validity text come straight from the model, and then the parsed status decides how the row
 * looks. Status 0 (valid) shows an optional expiry warning, a use button and a purple or blue
 * background. Status 1 (used) and 2 (expired) grey the row and show a matching stamp. Tapping the
 * use button reports the row's position through the callback given to setUseCallback.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon.mvp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid.ValidCouponModel;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CouponAdapter extends CommonAdapter2<ValidCouponModel> {

    /**
     * Read at click time, so a callback set after binding still takes effect; while it is null,
     * use taps do nothing.
     */
    Callback2 mCallback;

    public CouponAdapter(Context context) {
        super(context, R.layout.item_my_coupon_valid);
    }

    @Override
    protected void convert(ViewHolder holder, ValidCouponModel item, final int position) {
        TextView mCouponValueTv = holder.getView(R.id.tv_item_coupon_value);

        TextView mMinConsumeTv = holder.getView(R.id.tv_item_coupon_min_consume);
        ImageView mStatusIv = holder.getView(R.id.iv_item_coupon_status);
        TextView mUseTv = holder.getView(R.id.tv_item_coupon_use);
        TextView mCouponNameTv = holder.getView(R.id.tv_item_coupon_name);
        TextView mUsingRangeTv = holder.getView(R.id.tv_item_coupon_useing_range);
        TextView mValidityTv = holder.getView(R.id.tv_item_coupon_validity);
        TextView mCreditsTagTv = holder.getView(R.id.tv_item_coupon_credits_tag);
        LinearLayout mLeftLl = holder.getView(R.id.ll_item_coupon_left);
        ImageView mInvalidStatusIv = holder.getView(R.id.iv_item_coupon_invalid_status);
        // A null item leaves every view of the row as it was.
        if (item == null) {
            return;
        }
        // Only positive amounts are written; zero or less leaves the text view unchanged.
        if (item.couponValue > 0) {
            mCouponValueTv.setText(item.couponValue + "");
        }

        // Each text field below is written only when its value is non-empty, so an empty value
        // leaves the view's current text in place.
        if (StringUtils.isNotEmpty(item.couponRangeValue)) {
            mMinConsumeTv.setText(item.couponRangeValue);
        }

        if (StringUtils.isNotEmpty(item.couponSortName)) {
            mCouponNameTv.setText(item.couponSortName);
        }

        if (StringUtils.isNotEmpty(item.couponRangeGroup)) {
            mUsingRangeTv.setText(item.couponRangeGroup);
            mUsingRangeTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps the range line's space when there is no
            // range text.
            mUsingRangeTv.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(item.couponValidDate)) {
            mValidityTv.setText(item.couponValidDate);
        }
        // Statuses other than 0, 1 and 2 match no case, so none of the status-specific views are
        // changed.
        switch (NumberParser.parseInt(item.status)) {
            case 0://有效
                if (item.isOverdueTipShow) {
                    mStatusIv.setVisibility(View.VISIBLE);
                } else {
                    mStatusIv.setVisibility(View.GONE);
                }
                // Shows the use button only if deviceType contains the character "3" anywhere; a
                // null or empty value, or one without "3", hides it.
                if (!TextUtils.isEmpty(item.deviceType) && item.deviceType.indexOf(String.valueOf(3)) != -1) {
                    mUseTv.setVisibility(View.VISIBLE);
                } else {
                    mUseTv.setVisibility(View.GONE);
                }
                // couponType 1 gets the purple background, and every other type gets blue.
                if (1 == item.couponType) {
                    mLeftLl.setBackgroundResource(R.drawable.coupon_page_discount_coupon_purple);
                } else {
                    mLeftLl.setBackgroundResource(R.drawable.coupon_page_discount_coupon_blue);
                }

                // position is captured when the row is bound, so the callback receives the index
                // this row had at that time.
                mUseTv.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View view) {
                        if (mCallback != null) {
                            mCallback.call(position);
                        }
                    }
                });


                break;
            case 1://已使用
                mLeftLl.setBackgroundResource(R.drawable.coupon_page_discount_coupon_gray);
                mInvalidStatusIv.setVisibility(View.VISIBLE);
                mInvalidStatusIv.setImageResource(R.drawable.coupon_page_discount_coupon_been_used);
                break;
            case 2://已过期
                mLeftLl.setBackgroundResource(R.drawable.coupon_page_discount_coupon_gray);
                mInvalidStatusIv.setVisibility(View.VISIBLE);
                mInvalidStatusIv.setImageResource(R.drawable.coupon_page_discount_coupon_out_of_date);
                break;
        }
    }

    public void setUseCallback(Callback2 callback) {
        mCallback = callback;
    }

}
