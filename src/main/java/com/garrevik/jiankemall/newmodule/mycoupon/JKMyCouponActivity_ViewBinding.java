/*
 * Connects JKMyCouponActivity to its layout: finds the pager and both tab views, assigns them to
 * the activity's fields and sends clicks on either tab to onClickView. Each lookup throws, naming
 * the field, if the view is absent or of the wrong type. unbind reverses all of this and may run
 * only once.
 */
package com.garrevik.jiankemall.newmodule.mycoupon;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class JKMyCouponActivity_ViewBinding implements Unbinder {
  private JKMyCouponActivity target;

  private View couponView;

  private View redEnvelopeView;

  public JKMyCouponActivity_ViewBinding(JKMyCouponActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public JKMyCouponActivity_ViewBinding(final JKMyCouponActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'mCouponTv' and method 'onClickView'");
    target.mCouponTv = Utils.castView(view, R.id.tv_coupon, "field 'mCouponTv'", TextView.class);
    couponView = view;
    // Debounced listener, so a rapid second tap is dropped before it reaches onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_envelope, "field 'mRedEnvelopeTv' and method 'onClickView'");
    target.mRedEnvelopeTv = Utils.castView(view, R.id.tv_red_envelope, "field 'mRedEnvelopeTv'", TextView.class);
    redEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    JKMyCouponActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCouponTv = null;
    target.mRedEnvelopeTv = null;

    // Removing the listeners drops the tab views' references to the activity.
    couponView.setOnClickListener(null);
    couponView = null;
    redEnvelopeView.setOnClickListener(null);
    redEnvelopeView = null;
  }
}
