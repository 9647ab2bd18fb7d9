/*
 * Feeds a list of ValidCouponModel entries into a ListView as coupon rows and reports taps on a
 * row's use button through AdapterCallBack. getView inflates a row once, keeps its ViewHolder in
 * the row's tag and reuses both for later positions. ViewHolder.updateUi then copies the model's
 * fields into the row's views. setData swaps the whole list and asks the list to redraw. Taps are
 * reported only after setAdapterCallBack has been given a callback; with a null callback a tap
 * does nothing.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.ArrayList;

public class ValidCouponAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<ValidCouponModel> mData;
    private AdapterCallBack mAdapterCallBack;

    public ValidCouponAdapter(Context context, ArrayList<ValidCouponModel> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setData(ArrayList<ValidCouponModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setAdapterCallBack(AdapterCallBack callBack) {
        mAdapterCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when setData replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_my_coupon_valid, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position beyond the current list. The click listener is replaced on
        // every bind so that it reports the position the recycled row now shows: a row first used
        // for position 0 and reused for position 7 reports 7.
        if (mData != null && mData.size() != 0 && position < mData.size()) {
            viewHolder.updateUi(mData.get(position));
            viewHolder.useCouponValidTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterCallBack != null)
                        mAdapterCallBack.useCoupon(position);
                }
            });

        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_coupon_value)
        TextView couponValidValueTv;
        @BindView(R.id.tv_item_coupon_min_consume)
        TextView couponValidRangeTv;
        @BindView(R.id.iv_item_coupon_status)
        ImageView useCouponValidIv;
        @BindView(R.id.tv_item_coupon_use)
        TextView useCouponValidTv;
        @BindView(R.id.tv_item_coupon_name)
        TextView couponValidSortNameTv;
        @BindView(R.id.tv_item_coupon_useing_range)
        TextView couponValidUseRangeTv;
        @BindView(R.id.tv_item_coupon_validity)
        TextView couponValidValidityTv;
        @BindView(R.id.tv_item_coupon_credits_tag)
        TextView couponCreditsTagTv;
        @BindView(R.id.ll_item_coupon_left)
        LinearLayout couponLeft;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }


        public void updateUi(ValidCouponModel model) {
            if (model == null) return;
            // A value of 0 or below leaves whatever text the view already has; a positive value is
            // shown as plain digits, so 20 becomes "20".
            if (model.couponValue > 0) couponValidValueTv.setText("" + model.couponValue);

            if (StringUtils.isNotEmpty(model.couponRangeValue))
                couponValidRangeTv.setText(model.couponRangeValue);

            if (StringUtils.isNotEmpty(model.couponSortName))
                couponValidSortNameTv.setText(model.couponSortName);

            if (StringUtils.isNotEmpty(model.couponRangeGroup)) {
                couponValidUseRangeTv.setText(model.couponRangeGroup);
                couponValidUseRangeTv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the range line's space in the row, unlike the GONE used for the
                // icon and button below.
                couponValidUseRangeTv.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isNotEmpty(model.couponValidDate))
                couponValidValidityTv.setText(model.couponValidDate);

            if (model.isOverdueTipShow) {
                useCouponValidIv.setVisibility(View.VISIBLE);
            } else {
                useCouponValidIv.setVisibility(View.GONE);
            }

            // The use button shows only when deviceType contains the character "3" anywhere, found
            // by substring search: "1,3" shows it, "1,2" hides it, and "13" also shows it.
            if (!TextUtils.isEmpty(model.deviceType) && model.deviceType.indexOf(String.valueOf(ValidCouponModel.APP_TYPE)) != -1) {
                useCouponValidTv.setVisibility(View.VISIBLE);
            } else {
                useCouponValidTv.setVisibility(View.GONE);
            }

            // Integral coupons (type 1) get the purple left panel; every other type, including
            // unknown values, gets the blue one.
            if (ValidCouponModel.INTEGRAL_COUPON_TYPE == model.couponType) {
                couponLeft.setBackgroundResource(R.drawable.coupon_page_discount_coupon_purple);
            } else {
                couponLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_blue);
            }

        }
    }


    public interface AdapterCallBack {
        void useCoupon(int position);
    }
}
