/*
 * Links each ShoppingCartGroupViewHolder field to its view in the group header layout and routes
 * taps on four of those views to the holder's onGroupClick. Every lookup is required, so a layout
 * lacking any of these ids fails while binding. The four clickable views are kept in fields so
 * unbind can detach their listeners after it nulls the holder's fields, and unbind may run only
 * once.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartGroupViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartGroupViewHolder target;

  /**
   * These four views are held only so unbind can remove their click listeners later.
   */
  private View cbParentItemView;
  private View rightItemTextView;
  private View rightItemIconView;
  private View rightInvalidView;

  public ShoppingCartGroupViewHolder_ViewBinding(final ShoppingCartGroupViewHolder target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the holder's field, remembered
    // in its own field and then given a listener.
    View view;
    target.normalPatentLy = Utils.findRequiredViewAsType(source, R.id.ly_normal_parent, "field 'normalPatentLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_cb_parent_item, "field 'cbParentItemLy' and method 'onGroupClick'");
    target.cbParentItemLy = Utils.castView(view, R.id.ly_cb_parent_item, "field 'cbParentItemLy'", LinearLayout.class);
    cbParentItemView = view;
    // ButterKnife's debouncing listener wraps the call, so quick repeat taps are not delivered
    // twice to onGroupClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick(p0);
      }
    });
    target.parentItemCb = Utils.findRequiredViewAsType(source, R.id.cb_parent_item, "field 'parentItemCb'", CheckBox.class);
    target.parentItemTv = Utils.findRequiredViewAsType(source, R.id.tv_parent_item, "field 'parentItemTv'", TextView.class);
    target.mTvParentTip = Utils.findRequiredViewAsType(source, R.id.tv_parent_tip, "field 'mTvParentTip'", TextView.class);
    target.mTvParentTipRight = Utils.findRequiredViewAsType(source, R.id.tv_parent_tip_right, "field 'mTvParentTipRight'", TextView.class);
    target.rightTipIv = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'rightTipIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_item, "field 'rightItemTv' and method 'onGroupClick'");
    target.rightItemTv = Utils.castView(view, R.id.tv_right_item, "field 'rightItemTv'", TextView.class);
    rightItemTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_item, "field 'rightItemIv' and method 'onGroupClick'");
    target.rightItemIv = Utils.castView(view, R.id.iv_right_item, "field 'rightItemIv'", ImageView.class);
    rightItemIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick(p0);
      }
    });
    // The coupon view gets no listener here; the holder's constructor sets its own.
    target.getCouponTv = Utils.findRequiredViewAsType(source, R.id.tv_get_coupon, "field 'getCouponTv'", TextView.class);
    target.invalidParentLy = Utils.findRequiredViewAsType(source, R.id.ly_invalid_parent, "field 'invalidParentLy'", LinearLayout.class);
    target.invalidParentTv = Utils.findRequiredViewAsType(source, R.id.tv_parent_invalid_item, "field 'invalidParentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_invalid_item, "field 'rightInvalidTv' and method 'onGroupClick'");
    target.rightInvalidTv = Utils.castView(view, R.id.tv_right_invalid_item, "field 'rightInvalidTv'", TextView.class);
    rightInvalidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartGroupViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalPatentLy = null;
    target.cbParentItemLy = null;
    target.parentItemCb = null;
    target.parentItemTv = null;
    target.mTvParentTip = null;
    target.mTvParentTipRight = null;
    target.rightTipIv = null;
    target.rightItemTv = null;
    target.rightItemIv = null;
    target.getCouponTv = null;
    target.invalidParentLy = null;
    target.invalidParentTv = null;
    target.rightInvalidTv = null;

    // Listeners are removed through the remembered views rather than the holder's fields, which
    // were just set to null.
    cbParentItemView.setOnClickListener(null);
    cbParentItemView = null;
    rightItemTextView.setOnClickListener(null);
    rightItemTextView = null;
    rightItemIconView.setOnClickListener(null);
    rightItemIconView = null;
    rightInvalidView.setOnClickListener(null);
    rightInvalidView = null;
  }
}
