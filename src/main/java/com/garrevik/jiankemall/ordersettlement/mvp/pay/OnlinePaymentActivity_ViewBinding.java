/*
 * Fills the online payment activity's widget fields from a root view and sends taps on the WeChat,
 * assist and Alipay rows to the activity's onClickView method, under Butter Knife's Unbinder
 * contract. The constructor finds every view and installs its listeners. unbind must be called
 * once, later, to null the fields, detach the listeners and drop the target.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OnlinePaymentActivity_ViewBinding implements Unbinder {
  private OnlinePaymentActivity target;

  /**
   * Each row view is kept here so that unbind can detach its click listener without going through
   * the activity's fields.
   */
  private View weixinPayView;

  private View assistPayView;

  /**
   * The Alipay row has no activity field, so this is the only reference through which unbind can
   * reach it.
   */
  private View alipayView;

  public OnlinePaymentActivity_ViewBinding(final OnlinePaymentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from source; the quoted text names the field
    // in that error.
    target.mTvServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_servicetitle, "field 'mTvServiceTitle'", TextView.class);
    target.mServiceLineView = Utils.findRequiredView(source, R.id.line_service, "field 'mServiceLineView'");
    target.payTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_money, "field 'payTotalMoneyTv'", TextView.class);
    target.orderContentLly = Utils.findRequiredViewAsType(source, R.id.ll_order_content, "field 'orderContentLly'", LinearLayout.class);
    target.payYunfeiTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_yunfei, "field 'payYunfeiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin_pay, "field 'mWXPayRyt' and method 'onClickView'");
    target.mWXPayRyt = Utils.castView(view, R.id.rl_weixin_pay, "field 'mWXPayRyt'", RelativeLayout.class);
    weixinPayView = view;
    // A debouncing listener ignores rapid repeat taps, so one tap cannot start a payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_assist_pay, "field 'assistPayRly' and method 'onClickView'");
    target.assistPayRly = Utils.castView(view, R.id.rl_assist_pay, "field 'assistPayRly'", RelativeLayout.class);
    assistPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Only the click handler is bound for the Alipay row; no field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClickView'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    OnlinePaymentActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvServiceTitle = null;
    target.mServiceLineView = null;
    target.payTotalMoneyTv = null;
    target.orderContentLly = null;
    target.payYunfeiTv = null;
    target.mWXPayRyt = null;
    target.assistPayRly = null;

    // Removing the listeners drops the anonymous callbacks that hold target, so the views no
    // longer keep the activity reachable.
    weixinPayView.setOnClickListener(null);
    weixinPayView = null;
    assistPayView.setOnClickListener(null);
    assistPayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
  }
}
