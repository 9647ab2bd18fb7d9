/*
 * Binds CollocationListActivity's three annotated views from a root view and wires the cart icon's
 * click to onClick. The one-argument constructor uses the window's decor view as that root. unbind
 * reverses this by clearing the fields and the listener, and it may run only once.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.collocation;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class CollocationListActivity_ViewBinding implements Unbinder {
  private CollocationListActivity target;

  private View view7f090455;

  public CollocationListActivity_ViewBinding(CollocationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollocationListActivity_ViewBinding(final CollocationListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.mExlvCollocation = Utils.findRequiredViewAsType(source, R.id.exlv_collocation, "field 'mExlvCollocation'", ExpandableListView.class);
    target.mTvCollocationTips = Utils.findRequiredViewAsType(source, R.id.tv_collocation_tips, "field 'mTvCollocationTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_shopping_car, "field 'mIvGoShoppingCart' and method 'onClick'");
    target.mIvGoShoppingCart = Utils.castView(view, R.id.iv_go_shopping_car, "field 'mIvGoShoppingCart'", ImageView.class);
    // The clickable view is kept so that unbind can detach its listener.
    view7f090455 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollocationListActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExlvCollocation = null;
    target.mTvCollocationTips = null;
    target.mIvGoShoppingCart = null;

    // Removing the listener drops its reference to the activity.
    view7f090455.setOnClickListener(null);
    view7f090455 = null;
  }
}
