/*
 * Feeds InValidCouponModel rows into a ListView. The list reference is held as given and replaced
 * whole by setData, which also makes the list redraw; a null list counts as empty. getView reuses
 * row views by storing a ViewHolder in each view's tag. The holder writes a coupon's value, texts,
 * status badge and grey left background into its bound views.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.invalid;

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
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;

import java.util.ArrayList;

/**
 * <pre>
 *    desc   : 失效优惠券列表适配器
 * </pre>
 */

public class InvalidCouponAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<InValidCouponModel> mData;

    /**
     * The context is used only to get the inflater; the list may be null.
     */
    public InvalidCouponAdapter(Context context, ArrayList<InValidCouponModel> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = list;
    }

    public void setData(ArrayList<InValidCouponModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != mData ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // position is not range-checked here; an index past the end throws from ArrayList.get.
        return null != mData ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A reused view carries its holder in its tag, so inflation and view lookup happen once
        // per row view.
        ViewHolder holder = null;
        if (view == null) {
            // Rows use the valid-coupon layout; updateUi gives them the invalid look by showing
            // the status badge and greying the left panel.
            view = mLayoutInflater.inflate(R.layout.item_my_coupon_valid, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With empty data or a position past the end, the holder is not updated and the view is
        // returned as it was.
        if (mData != null && mData.size() != 0 && position < mData.size())
            holder.updateUi(mData.get(position));
        return view;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are package-private so the
     * binding class can fill them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_coupon_value)
        TextView couponInValidValueTv;
        @BindView(R.id.tv_item_coupon_min_consume)
        TextView couponInValidRangeTv;
        @BindView(R.id.tv_item_coupon_name)
        TextView couponInValidSortNameTv;
        @BindView(R.id.tv_item_coupon_useing_range)
        TextView couponInValidUseRangeTv;
        @BindView(R.id.tv_item_coupon_validity)
        TextView couponInValidInValidityTv;
        @BindView(R.id.iv_item_coupon_invalid_status)
        ImageView couponInvalidStatusIv;
        @BindView(R.id.tv_item_coupon_credits_tag)
        TextView couponCreditsTagTv;
        @BindView(R.id.ll_item_coupon_left)
        LinearLayout couponLeft;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void updateUi(InValidCouponModel item) {
            if (item == null) {
                return;
            }
            // A value of 0 or less leaves the text unchanged.
            if (item.couponValue > 0) {
                couponInValidValueTv.setText(item.couponValue + "");
            }
            if (!TextUtils.isEmpty(item.couponRangeValue)) {
                couponInValidRangeTv.setText(item.couponRangeValue);//如果为"",就不变
            }
            if (!TextUtils.isEmpty(item.couponSortName)) {
                couponInValidSortNameTv.setText(item.couponSortName);//如果为"",就不变
            }
            if (!TextUtils.isEmpty(item.couponRangeGroup)) {
                couponInValidUseRangeTv.setText(item.couponRangeGroup);//如果为"",就不变
                couponInValidUseRangeTv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the view's space, so the row layout does not
                // shift.
                couponInValidUseRangeTv.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(item.couponValidDate)) {
                couponInValidInValidityTv.setText(item.couponValidDate);//如果为"",就不变
            }
            // The badge is shown for each row before the switch picks its image.
            couponInvalidStatusIv.setVisibility(View.VISIBLE);
            // status must be a decimal integer string, since parseInt throws NumberFormatException
            // for null or other text. For example, "2" loads the out-of-date drawable, while "3"
            // matches no case and no image is loaded.
            switch (Integer.parseInt(item.status)) {
                case 1:
                    //已使用优惠券状态
                    ImageLoader2.getInstance().load(ShareApplication.getInstance(), couponInvalidStatusIv, ImageLoader2.resourceUri(ShareApplication.getInstance(), R.drawable.coupon_page_discount_coupon_been_used));
                    break;
                case 2:
                    //过期优惠券状态
                    ImageLoader2.getInstance().load(ShareApplication.getInstance(), couponInvalidStatusIv, ImageLoader2.resourceUri(ShareApplication.getInstance(), R.drawable.coupon_page_discount_coupon_out_of_date));
                    break;
                default:
                    break;
            }
            // Every row gets the grey background, whatever its status.
            couponLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_gray);
        }
    }
}
