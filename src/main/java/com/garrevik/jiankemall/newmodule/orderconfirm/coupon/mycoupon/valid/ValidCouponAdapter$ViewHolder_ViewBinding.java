/*
 * Connects the nine view fields of ValidCouponAdapter.ViewHolder to the views inside one inflated
 * coupon row, and later releases them. The constructor looks up each view by its id in the given
 * root view and casts it to the field's type. unbind clears the same fields. One binding object
 * serves one holder and can be unbound only once.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class ValidCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null so that a second unbind can be detected.
   */
  private ValidCouponAdapter.ViewHolder target;

  public ValidCouponAdapter$ViewHolder_ViewBinding(ValidCouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from the row
    // layout or the view has another type, so every id here must exist in the layout passed as
    // source.
    target.couponValidValueTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_value, "field 'couponValidValueTv'", TextView.class);
    target.couponValidRangeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_min_consume, "field 'couponValidRangeTv'", TextView.class);
    target.useCouponValidIv = Utils.findRequiredViewAsType(source, R.id.iv_item_coupon_status, "field 'useCouponValidIv'", ImageView.class);
    target.useCouponValidTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_use, "field 'useCouponValidTv'", TextView.class);
    target.couponValidSortNameTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_name, "field 'couponValidSortNameTv'", TextView.class);
    target.couponValidUseRangeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_useing_range, "field 'couponValidUseRangeTv'", TextView.class);
    target.couponValidValidityTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_validity, "field 'couponValidValidityTv'", TextView.class);
    target.couponCreditsTagTv = Utils.findRequiredViewAsType(source, R.id.tv_item_coupon_credits_tag, "field 'couponCreditsTagTv'", TextView.class);
    target.couponLeft = Utils.findRequiredViewAsType(source, R.id.ll_item_coupon_left, "field 'couponLeft'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ValidCouponAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponValidValueTv = null;
    target.couponValidRangeTv = null;
    target.useCouponValidIv = null;
    target.useCouponValidTv = null;
    target.couponValidSortNameTv = null;
    target.couponValidUseRangeTv = null;
    target.couponValidValidityTv = null;
    target.couponCreditsTagTv = null;
    target.couponLeft = null;
  }
}
