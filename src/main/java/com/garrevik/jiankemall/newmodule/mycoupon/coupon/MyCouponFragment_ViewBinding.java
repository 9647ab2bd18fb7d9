/*
 * Connects MyCouponFragment to its view: finds the inner pager and the valid and invalid tabs,
 * stores them in the fragment's fields and sends clicks on either tab to onClickView. A missing or
 * wrongly typed view makes the constructor throw an exception naming the field. Unlike the
 * activity binding, the caller must pass in the root view, and unbind may run only once.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MyCouponFragment_ViewBinding implements Unbinder {
  private MyCouponFragment target;

  private View validView;

  private View invalidView;

  public MyCouponFragment_ViewBinding(final MyCouponFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_vp, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_valid, "field 'mValidTv' and method 'onClickView'");
    target.mValidTv = Utils.castView(view, R.id.tv_valid, "field 'mValidTv'", TextView.class);
    validView = view;
    // Debounced, so a quick repeated tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invalid, "field 'mInValidTv' and method 'onClickView'");
    target.mInValidTv = Utils.castView(view, R.id.tv_invalid, "field 'mInValidTv'", TextView.class);
    invalidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyCouponFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mValidTv = null;
    target.mInValidTv = null;

    // Removing the listeners drops the tab views' references to the fragment.
    validView.setOnClickListener(null);
    validView = null;
    invalidView.setOnClickListener(null);
    invalidView = null;
  }
}
