/*
 * Looks up the activity's layout views, assigns them to its fields and routes the back icon's
 * clicks to onViewClicked; unbind reverses all of this. The one-argument constructor uses the
 * window's decor view as the lookup root. The two-argument constructor does the lookups, and each
 * one throws if a required view is missing or has the wrong type.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class UseCouponH5Activity_ViewBinding implements Unbinder {
  private UseCouponH5Activity target;

  /**
   * Keeps the back icon view so that unbind can still clear its click listener after the
   * activity's field has been nulled.
   */
  private View view7f0903f1;

  public UseCouponH5Activity_ViewBinding(UseCouponH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseCouponH5Activity_ViewBinding(final UseCouponH5Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    view7f0903f1 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on back triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mEditBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'mEditBtn'", Button.class);
    target.mContainerH5Ly = Utils.findRequiredViewAsType(source, R.id.ly_container_h5, "field 'mContainerH5Ly'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UseCouponH5Activity target = this.target;
    // Clearing target on the first call makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mEditBtn = null;
    target.mContainerH5Ly = null;

    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
  }
}
