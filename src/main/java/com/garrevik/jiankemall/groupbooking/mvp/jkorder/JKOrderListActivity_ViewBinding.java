/*
 * Binds views and clicks for JKOrderListActivity. The constructor finds the required views in
 * source and assigns four fields on the activity. It attaches a debouncing click listener to seven
 * views, each forwarding to onClickView. It keeps a reference to each clicked view so unbind can
 * detach the listeners, and unbind works only once.
 */
package com.garrevik.jiankemall.groupbooking.mvp.jkorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class JKOrderListActivity_ViewBinding implements Unbinder {
  private JKOrderListActivity target;

  private View tabNormalView;

  private View tabGroupView;

  private View backView;

  private View tipDetailView;

  private View tipOpenView;

  private View closeTipView;

  private View callView;

  public JKOrderListActivity_ViewBinding(final JKOrderListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is missing from source or the view is not a ViewPager.
    target.mOrderListVp = Utils.findRequiredViewAsType(source, R.id.vp_order_list, "field 'mOrderListVp'", ViewPager.class);
    // The description string names both the field and the method, so an error message points to
    // everything that needs this view.
    view = Utils.findRequiredView(source, R.id.tv_order_normal, "field 'mTabNormal' and method 'onClickView'");
    target.mTabNormal = Utils.castView(view, R.id.tv_order_normal, "field 'mTabNormal'", TextView.class);
    tabNormalView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to the
    // activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_group, "field 'mTabGroup' and method 'onClickView'");
    target.mTabGroup = Utils.castView(view, R.id.tv_order_group, "field 'mTabGroup'", TextView.class);
    tabGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.llNotificationTip = Utils.findRequiredViewAsType(source, R.id.ll_notification_tip, "field 'llNotificationTip'", LinearLayout.class);
    // The back, tip and call views only receive click listeners and get no field on the activity,
    // so they are kept only here for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_detail, "method 'onClickView'");
    tipDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_open, "method 'onClickView'");
    tipOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_tip, "method 'onClickView'");
    closeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onClickView'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JKOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind call reaches the
    // IllegalStateException check above.
    this.target = null;

    target.mOrderListVp = null;
    target.mTabNormal = null;
    target.mTabGroup = null;
    target.llNotificationTip = null;

    // Each listener is detached so the views no longer hold listeners that reference the activity.
    tabNormalView.setOnClickListener(null);
    tabNormalView = null;
    tabGroupView.setOnClickListener(null);
    tabGroupView = null;
    backView.setOnClickListener(null);
    backView = null;
    tipDetailView.setOnClickListener(null);
    tipDetailView = null;
    tipOpenView.setOnClickListener(null);
    tipOpenView = null;
    closeTipView.setOnClickListener(null);
    closeTipView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
