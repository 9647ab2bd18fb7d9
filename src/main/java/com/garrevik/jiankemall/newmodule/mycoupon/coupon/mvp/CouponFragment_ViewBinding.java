/*
 * Binds CouponFragment's list wrapper and error view from the inflated layout, and clears them
 * again on unbind.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon.mvp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type; the quoted field name
    // goes into that error.
    target.mPullToRefreshRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_rv, "field 'mPullToRefreshRecyclerview'", JKPullToRefreshRecyclerview.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", CouponErrorView.class);
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerview = null;
    target.mErrorView = null;
  }
}
