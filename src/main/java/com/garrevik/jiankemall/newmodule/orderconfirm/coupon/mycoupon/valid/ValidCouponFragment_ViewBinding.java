/*
 * Attaches ValidCouponFragment's list field and empty-state stub field to views found by id in the
 * fragment's inflated layout, and unbind clears them. A missing or mistyped view makes the
 * constructor throw, and a second unbind throws because target is already null.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;

public class ValidCouponFragment_ViewBinding implements Unbinder {
  private ValidCouponFragment target;

  public ValidCouponFragment_ViewBinding(ValidCouponFragment target, View source) {
    this.target = target;

    target.myCouponLv = Utils.findRequiredViewAsType(source, R.id.lv_my_coupon, "field 'myCouponLv'", PullToRefreshListView.class);
    target.noCouponVs = Utils.findRequiredViewAsType(source, R.id.vs_no_valid_coupon, "field 'noCouponVs'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ValidCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCouponLv = null;
    target.noCouponVs = null;
  }
}
