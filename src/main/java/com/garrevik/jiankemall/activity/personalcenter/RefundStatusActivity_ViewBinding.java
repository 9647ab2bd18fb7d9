/*
 * Binds the activity's view fields and click handling. The constructor looks up each required view
 * in source, casts it and assigns it to the matching field on target. Six clickable views also get
 * a debouncing listener that forwards to onViewClicked, and each is kept in its own field. unbind
 * nulls every bound field, removes those listeners and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class RefundStatusActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private RefundStatusActivity target;

  /**
   * The clickable views are held here, apart from target's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View viewBackBtn;

  private View viewMenuBtn;

  private View viewOnlineRefundLy;

  private View viewPhoneRefundLy;

  private View viewCallRefundTv;

  private View viewRefreshBtn;

  public RefundStatusActivity_ViewBinding(final RefundStatusActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, this throws, and the message includes the
    // quoted field description.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // Clickable views use two steps: find the view once, cast it into the field, then keep the raw
    // view for listener setup and teardown.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.btn_back, "field 'mBackBtn'", ImageView.class);
    viewBackBtn = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'mMenuBtn' and method 'onViewClicked'");
    target.mMenuBtn = Utils.castView(view, R.id.btn_menu, "field 'mMenuBtn'", ImageView.class);
    viewMenuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStatusRefundIv = Utils.findRequiredViewAsType(source, R.id.iv_status_refund, "field 'mStatusRefundIv'", ImageView.class);
    target.mStatusRefundTv = Utils.findRequiredViewAsType(source, R.id.tv_status_refund, "field 'mStatusRefundTv'", TextView.class);
    target.mMsgRefundStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_refund_status, "field 'mMsgRefundStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_online_refund, "field 'mOnlineRefundLy' and method 'onViewClicked'");
    target.mOnlineRefundLy = Utils.castView(view, R.id.ly_online_refund, "field 'mOnlineRefundLy'", LinearLayout.class);
    viewOnlineRefundLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_phone_refund, "field 'mPhoneRefundLy' and method 'onViewClicked'");
    target.mPhoneRefundLy = Utils.castView(view, R.id.ly_phone_refund, "field 'mPhoneRefundLy'", LinearLayout.class);
    viewPhoneRefundLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPriceRefundTv = Utils.findRequiredViewAsType(source, R.id.tv_price_refund, "field 'mPriceRefundTv'", TextView.class);
    target.mReasonRefundTv = Utils.findRequiredViewAsType(source, R.id.tv_reason_refund, "field 'mReasonRefundTv'", TextView.class);
    target.mMsgRefundTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_refund, "field 'mMsgRefundTv'", TextView.class);
    target.mOrderidRefundTv = Utils.findRequiredViewAsType(source, R.id.tv_orderid_refund, "field 'mOrderidRefundTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_refund, "field 'mCallRefundTv' and method 'onViewClicked'");
    target.mCallRefundTv = Utils.castView(view, R.id.tv_call_refund, "field 'mCallRefundTv'", TextView.class);
    viewCallRefundTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStatusRefundSv = Utils.findRequiredViewAsType(source, R.id.sv_status_refund, "field 'mStatusRefundSv'", ScrollView.class);
    target.mNoNetTv = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'mNoNetTv'", TextView.class);
    // The refresh button reaches loadRefundData through onViewClicked, using the activity's stored
    // order code.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mRefreshBtn' and method 'onViewClicked'");
    target.mRefreshBtn = Utils.castView(view, R.id.btn_refresh, "field 'mRefreshBtn'", Button.class);
    viewRefreshBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNoNetLy = Utils.findRequiredViewAsType(source, R.id.ly_no_net, "field 'mNoNetLy'", LinearLayout.class);
    target.mLyOnlinePhone = Utils.findRequiredViewAsType(source, R.id.ly_online_phone, "field 'mLyOnlinePhone'", LinearLayout.class);
    target.mLyStatusBoard = Utils.findRequiredViewAsType(source, R.id.view_refund_status_board, "field 'mLyStatusBoard'", LinearLayout.class);
    target.mConsultCardContainer = Utils.findRequiredViewAsType(source, R.id.lyt_consult_card_container, "field 'mConsultCardContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundStatusActivity target = this.target;
    // Guard against a second unbind; the exception replaces a null dereference on the saved views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard trips on any later call.
    this.target = null;

    target.mTitleTv = null;
    target.mBackBtn = null;
    target.mMenuBtn = null;
    target.mStatusRefundIv = null;
    target.mStatusRefundTv = null;
    target.mMsgRefundStatusTv = null;
    target.mOnlineRefundLy = null;
    target.mPhoneRefundLy = null;
    target.mPriceRefundTv = null;
    target.mReasonRefundTv = null;
    target.mMsgRefundTv = null;
    target.mOrderidRefundTv = null;
    target.mCallRefundTv = null;
    target.mStatusRefundSv = null;
    target.mNoNetTv = null;
    target.mRefreshBtn = null;
    target.mNoNetLy = null;
    target.mLyOnlinePhone = null;
    target.mLyStatusBoard = null;
    target.mConsultCardContainer = null;

    // Listeners are detached through the saved views, because target's fields were already set to
    // null above.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;
    viewOnlineRefundLy.setOnClickListener(null);
    viewOnlineRefundLy = null;
    viewPhoneRefundLy.setOnClickListener(null);
    viewPhoneRefundLy = null;
    viewCallRefundTv.setOnClickListener(null);
    viewCallRefundTv = null;
    viewRefreshBtn.setOnClickListener(null);
    viewRefreshBtn = null;
  }
}
