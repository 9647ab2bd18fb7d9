/*
 * Connects MyPrizeActivity's view fields and click handler to the inflated layout. The constructor
 * finds each view in source, stores it on the target, and wires six of them to target.onClick
 * through debouncing listeners. unbind nulls the fields and detaches the listeners, and it may run
 * only once.
 */
package com.garrevik.jiankemall.newmodule.myprice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MyPrizeActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as released; a second unbind then throws.
   */
  private MyPrizeActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View backClickView;
  private View goToLuckyDrawClickView;
  private View noNetworkRefreshClickView;
  private View sureClickView;
  private View goToShoppingCarClickView;
  private View btnMenuClickView;

  public MyPrizeActivity_ViewBinding(MyPrizeActivity target) {
    // Binding against the window's decor view only works once the content view is set, which is
    // why onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public MyPrizeActivity_ViewBinding(final MyPrizeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView checks that the view has the type the field expects.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener filters out rapid repeat clicks and passes the rest to the
    // activity's single onClick switch, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.luckyDrawRly = Utils.findRequiredViewAsType(source, R.id.rl_lucky_draw, "field 'luckyDrawRly'", RelativeLayout.class);
    target.luckyDrawCountTv = Utils.findRequiredViewAsType(source, R.id.tv_lucky_draw_count, "field 'luckyDrawCountTv'", TextView.class);
    target.prizeSendTipTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_send_tip, "field 'prizeSendTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_lucky_draw, "field 'goToLuckyDrawTv' and method 'onClick'");
    target.goToLuckyDrawTv = Utils.castView(view, R.id.tv_go_to_lucky_draw, "field 'goToLuckyDrawTv'", TextView.class);
    goToLuckyDrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.myPrizeLv = Utils.findRequiredViewAsType(source, R.id.lv_my_prize, "field 'myPrizeLv'", ListView.class);
    target.myPrizeNoRecodeLly = Utils.findRequiredViewAsType(source, R.id.ll_my_prize_no_recode, "field 'myPrizeNoRecodeLly'", LinearLayout.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTv'", TextView.class);
    target.noNetworkLly = Utils.findRequiredViewAsType(source, R.id.ly_shoppingcart_no_network, "field 'noNetworkLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_no_network_refresh, "field 'noNetworkRefreshBtn' and method 'onClick'");
    target.noNetworkRefreshBtn = Utils.castView(view, R.id.btn_no_network_refresh, "field 'noNetworkRefreshBtn'", Button.class);
    noNetworkRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.btn_sure, "field 'sureBtn'", Button.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_to_shopping_car, "field 'goToShoppingCarBtn' and method 'onClick'");
    target.goToShoppingCarBtn = Utils.castView(view, R.id.iv_go_to_shopping_car, "field 'goToShoppingCarBtn'", ImageView.class);
    goToShoppingCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
    btnMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyPrizeActivity target = this.target;
    // Calling unbind twice is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's null checks on myPrizeLv and noNetworkLly are what keep
    // its later callbacks from failing.
    target.btnBack = null;
    target.tvTitle = null;
    target.luckyDrawRly = null;
    target.luckyDrawCountTv = null;
    target.prizeSendTipTv = null;
    target.goToLuckyDrawTv = null;
    target.myPrizeLv = null;
    target.myPrizeNoRecodeLly = null;
    target.hintTv = null;
    target.noNetworkLly = null;
    target.noNetworkRefreshBtn = null;
    target.sureBtn = null;
    target.goToShoppingCarBtn = null;
    target.btnMenu = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener classes.
    backClickView.setOnClickListener(null);
    backClickView = null;
    goToLuckyDrawClickView.setOnClickListener(null);
    goToLuckyDrawClickView = null;
    noNetworkRefreshClickView.setOnClickListener(null);
    noNetworkRefreshClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
    goToShoppingCarClickView.setOnClickListener(null);
    goToShoppingCarClickView = null;
    btnMenuClickView.setOnClickListener(null);
    btnMenuClickView = null;
  }
}
