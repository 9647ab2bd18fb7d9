/*
 * Binds the views of an OtherInfoView layout into the target's fields and wires three listeners,
 * each forwarding to the target: a long-click on the order id, plus debounced clicks on the
 * service tip icon and the consult row. The constructor must run before the target reads any of
 * these fields. unbind() reverses the work by nulling every bound field and detaching the
 * listeners, and may run only once. The three listener-bearing views are kept in this object so
 * unbind can detach them even after the target's fields are cleared.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OtherInfoView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private OtherInfoView target;

  /**
   * The order-id view, kept so unbind can remove its long-click listener; service_tip and
   * lyt_consult serve the same purpose for their click listeners.
   */
  private View msg_id;

  private View service_tip;

  private View lyt_consult;

  /**
   * Each lookup searches source by id and throws if a required view is missing or has the wrong
   * type; the quoted description names the field or method in that error.
   */
  public OtherInfoView_ViewBinding(final OtherInfoView target, View source) {
    this.target = target;

    View view;
    target.mTVInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'mTVInvoiceTitle'", TextView.class);
    target.mFyInvoice = Utils.findRequiredViewAsType(source, R.id.fl_invoice, "field 'mFyInvoice'", FrameLayout.class);
    // Fetched as a plain View first, so the same instance is cast into mTvOrderId and also
    // receives the long-click listener.
    view = Utils.findRequiredView(source, R.id.tvOrderId, "field 'mTvOrderId' and method 'onLongClick'");
    target.mTvOrderId = Utils.castView(view, R.id.tvOrderId, "field 'mTvOrderId'", TextView.class);
    msg_id = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The target's return value decides whether the long click is consumed.
        return target.onLongClick(v);
      }
    });
    target.mTvOrderidName = Utils.findRequiredViewAsType(source, R.id.tv_orderid_name, "field 'mTvOrderidName'", TextView.class);
    target.mLyTimeInfo = Utils.findRequiredView(source, R.id.ll_time_info, "field 'mLyTimeInfo'");
    target.mLyCreateTime = Utils.findRequiredView(source, R.id.ll_create_time, "field 'mLyCreateTime'");
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'mTvCreateTime'", TextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
    target.mLyPayTime = Utils.findRequiredView(source, R.id.ll_pay_time, "field 'mLyPayTime'");
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mWarnInfoView = Utils.findRequiredView(source, R.id.lyt_warn_info, "field 'mWarnInfoView'");
    target.mWarnInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_warn_info, "field 'mWarnInfoTv'", TextView.class);
    target.mTipView = Utils.findRequiredView(source, R.id.lyt_tip, "field 'mTipView'");
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipTv'", TextView.class);
    target.mServiceAmountLyt = Utils.findRequiredViewAsType(source, R.id.ly_service_amount, "field 'mServiceAmountLyt'", LinearLayout.class);
    target.mServiceAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'mServiceAmountTv'", TextView.class);
    target.mHFPriceQuestionIv = Utils.findRequiredViewAsType(source, R.id.iv_hf_price_question, "field 'mHFPriceQuestionIv'", ImageView.class);
    target.mLyTotalAmount = Utils.findRequiredView(source, R.id.ly_total_amount, "field 'mLyTotalAmount'");
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.mTvReturnAmount = Utils.findRequiredViewAsType(source, R.id.tv_return_amount, "field 'mTvReturnAmount'", TextView.class);
    target.mTvTransportationExpense = Utils.findRequiredViewAsType(source, R.id.tv_transportation_expense, "field 'mTvTransportationExpense'", TextView.class);
    target.mTaxView = Utils.findRequiredView(source, R.id.lyt_tax, "field 'mTaxView'");
    target.mTaxTv = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'mTaxTv'", TextView.class);
    target.mSvipDiscountView = Utils.findRequiredViewAsType(source, R.id.lyt_svip_discount, "field 'mSvipDiscountView'", LinearLayout.class);
    target.mSvipDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_svip_discount, "field 'mSvipDiscountTv'", TextView.class);
    target.mTvShould_pay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'mTvShould_pay'", TextView.class);
    target.mTvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'mTvRealPay'", TextView.class);
    target.mTvIsFreePostage = Utils.findRequiredViewAsType(source, R.id.tv_is_free_postage, "field 'mTvIsFreePostage'", TextView.class);
    target.mTvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'mTvConsult'", TextView.class);
    // No field receives this view; it is kept only so its click listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_service_tip, "method 'onViewClick'");
    service_tip = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Shares onViewClick with the tip icon, so the target must tell the two apart by the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.lyt_consult, "method 'onViewClick'");
    lyt_consult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OtherInfoView target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a reset fails partway through, a later unbind
    // still throws.
    this.target = null;

    // After this, reading any of these fields on the target gives null until a new binding is
    // created.
    target.mTVInvoiceTitle = null;
    target.mFyInvoice = null;
    target.mTvOrderId = null;
    target.mTvOrderidName = null;
    target.mLyTimeInfo = null;
    target.mLyCreateTime = null;
    target.mTvCreateTime = null;
    target.mTvPayWay = null;
    target.mLyPayTime = null;
    target.mTvPayTime = null;
    target.mWarnInfoView = null;
    target.mWarnInfoTv = null;
    target.mTipView = null;
    target.mTipTv = null;
    target.mServiceAmountLyt = null;
    target.mServiceAmountTv = null;
    target.mHFPriceQuestionIv = null;
    target.mLyTotalAmount = null;
    target.mTvTotalAmount = null;
    target.mTvReturnAmount = null;
    target.mTvTransportationExpense = null;
    target.mTaxView = null;
    target.mTaxTv = null;
    target.mSvipDiscountView = null;
    target.mSvipDiscountTv = null;
    target.mTvShould_pay = null;
    target.mTvRealPay = null;
    target.mTvIsFreePostage = null;
    target.mTvConsult = null;

    // The anonymous listeners capture the target, so removing them stops the views from forwarding
    // clicks to it after unbind.
    msg_id.setOnLongClickListener(null);
    msg_id = null;
    service_tip.setOnClickListener(null);
    service_tip = null;
    lyt_consult.setOnClickListener(null);
    lyt_consult = null;
  }
}
