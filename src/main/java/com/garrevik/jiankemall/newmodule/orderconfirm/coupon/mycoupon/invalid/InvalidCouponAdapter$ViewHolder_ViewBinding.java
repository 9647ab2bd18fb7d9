/*
 * Fills an InvalidCouponAdapter.ViewHolder with the eight views of one coupon row, looked up by id
 * within the row view, and clears them on unbind. The only state it keeps is the holder. unbind
 * nulls it first, so a repeated call is detected and rejected.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.invalid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

/**
 * <pre>
 *    desc   : 无效优惠券列表数据显示视图绑定
 * </pre>
 */
public class InvalidCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; serves as the already-cleared marker.
     */
    private InvalidCouponAdapter.ViewHolder target;

    public InvalidCouponAdapter$ViewHolder_ViewBinding(InvalidCouponAdapter.ViewHolder target, View source) {
        this.target = target;

        target.couponInValidValueTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_value, "field 'couponInValidValueTv'", TextView.class);
        // The field named for range binds the minimum-consume view, and the use-range field binds
        // the using-range view; updateUi writes couponRangeValue and couponRangeGroup into them.
        target.couponInValidRangeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_min_consume, "field 'couponInValidRangeTv'", TextView.class);
        target.couponInValidSortNameTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_name, "field 'couponInValidSortNameTv'", TextView.class);
        target.couponInValidUseRangeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_useing_range, "field 'couponInValidUseRangeTv'", TextView.class);
        target.couponInValidInValidityTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_validity, "field 'couponInValidInValidityTv'", TextView.class);
        // Each lookup throws if the row layout lacks the id, so the layout the adapter inflates
        // must contain all eight views.
        target.couponInvalidStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_item_coupon_invalid_status, "field 'couponInvalidStatusIv'", ImageView.class);
        target.couponCreditsTagTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_credits_tag, "field 'couponCreditsTagTv'", TextView.class);
        target.couponLeft = Utils.findRequiredViewAsType(source, R.id.ll_item_coupon_left, "field 'couponLeft'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InvalidCouponAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponInValidValueTv = null;
        target.couponInValidRangeTv = null;
        target.couponInValidSortNameTv = null;
        target.couponInValidUseRangeTv = null;
        target.couponInValidInValidityTv = null;
        target.couponInvalidStatusIv = null;
        target.couponCreditsTagTv = null;
        target.couponLeft = null;
    }
}
