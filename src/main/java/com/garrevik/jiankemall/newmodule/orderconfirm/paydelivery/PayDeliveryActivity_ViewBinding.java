/*
 * Wires PayDeliveryActivity's annotated fields and its click handler to views under a source view,
 * and clears them again. The constructor finds each required id, casts it and stores it in the
 * activity's field. For the back, view-order and back-to-home ids it also installs a listener that
 * forwards to the activity's onClick. unbind nulls the fields and removes those three listeners,
 * and it can succeed only once.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.paydelivery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class PayDeliveryActivity_ViewBinding implements Unbinder {
  private PayDeliveryActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   * backMainView has no matching field in the activity.
   */
  private View backIvView;

  private View queryOrderView;

  private View backMainView;

  public PayDeliveryActivity_ViewBinding(PayDeliveryActivity target) {
    // Searches from the window's decor view, so the content view must already be set. onCreate
    // calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  public PayDeliveryActivity_ViewBinding(final PayDeliveryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not present. The description string names the field
    // and the method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are simply found, cast to the given class and stored. A wrong
    // class fails here.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'editBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_query_order, "field 'queryorder' and method 'onClick'");
    target.queryorder = Utils.castView(view, R.id.btn_query_order, "field 'queryorder'", Button.class);
    queryOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvVipUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_vip_upgrade, "field 'tvVipUpgrade'", TextView.class);
    target.tvVipRights = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_vip_rights, "field 'tvVipRights'", TextView.class);
    target.vipUpgradeView = Utils.findRequiredView(source, R.id.lyt_pay_success_vip_upgrade, "field 'vipUpgradeView'");
    target.tvSuccessTipsWithRx = Utils.findRequiredViewAsType(source, R.id.tv_success_tips_with_rx, "field 'tvSuccessTipsWithRx'", TextView.class);
    // btn_back_main only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back_main, "method 'onClick'");
    backMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayDeliveryActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.editBtn = null;
    target.queryorder = null;
    target.tvSuccess = null;
    target.tvVipUpgrade = null;
    target.tvVipRights = null;
    target.vipUpgradeView = null;
    target.tvSuccessTipsWithRx = null;

    // Listeners are detached so the views no longer forward clicks to the released activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    queryOrderView.setOnClickListener(null);
    queryOrderView = null;
    backMainView.setOnClickListener(null);
    backMainView = null;
  }
}
