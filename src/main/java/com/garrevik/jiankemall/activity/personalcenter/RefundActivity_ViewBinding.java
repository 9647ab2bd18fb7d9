/*
 * Generated by ButterKnife for RefundActivity. The constructor finds each required view in source,
 * stores it in the activity's matching field, and gives the five clickable views debounced
 * listeners that all forward to onViewClicked. unbind then clears those fields and detaches the
 * listeners, and may run only once.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private RefundActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View backBtnView;

  private View menuBtnView;

  private View submitRefundBtnView;

  private View reasonRefundView;

  private View callRefundView;

  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw if the layout lacks the id, and the description string
    // names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.btn_back, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the previous one, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'mMenuBtn' and method 'onViewClicked'");
    target.mMenuBtn = Utils.castView(view, R.id.btn_menu, "field 'mMenuBtn'", ImageView.class);
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPriceRefundTv = Utils.findRequiredViewAsType(source, R.id.tv_price_refund, "field 'mPriceRefundTv'", TextView.class);
    target.mRessonRefundTv = Utils.findRequiredViewAsType(source, R.id.tv_resson_refund, "field 'mRessonRefundTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rly_reason_refund, "field 'mReasonRefundRly' and method 'onViewClicked'");
    target.mReasonRefundRly = Utils.castView(view, R.id.rly_reason_refund, "field 'mReasonRefundRly'", RelativeLayout.class);
    reasonRefundView = view;
    // RefundActivity replaces this listener with its own on the first tap of the reason row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMsgRefundEt = Utils.findRequiredViewAsType(source, R.id.et_msg_refund, "field 'mMsgRefundEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_refund, "field 'mSubmitRefundBtn' and method 'onViewClicked'");
    target.mSubmitRefundBtn = Utils.castView(view, R.id.btn_submit_refund, "field 'mSubmitRefundBtn'", Button.class);
    submitRefundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_refund, "field 'mTvCallRefund' and method 'onViewClicked'");
    target.mTvCallRefund = Utils.castView(view, R.id.tv_call_refund, "field 'mTvCallRefund'", TextView.class);
    callRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRefundTipLyt = Utils.findRequiredViewAsType(source, R.id.lyt_refund_tip, "field 'mRefundTipLyt'", LinearLayout.class);
    target.mRefundTipTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_tip, "field 'mRefundTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    // A second unbind fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so they stop holding the view tree.
    target.mTitleTv = null;
    target.mBackBtn = null;
    target.mMenuBtn = null;
    target.mPriceRefundTv = null;
    target.mRessonRefundTv = null;
    target.mReasonRefundRly = null;
    target.mMsgRefundEt = null;
    target.mSubmitRefundBtn = null;
    target.mTvCallRefund = null;
    target.mRefundTipLyt = null;
    target.mRefundTipTv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    // Removes whichever listener the reason row has now, including the one RefundActivity set in
    // place of this binding's.
    reasonRefundView.setOnClickListener(null);
    reasonRefundView = null;
    submitRefundBtnView.setOnClickListener(null);
    submitRefundBtnView = null;
    callRefundView.setOnClickListener(null);
    callRefundView = null;
  }
}
