/*
 * Connects views found by invoice-related ids to the fields of an OrderConfirmInvoiceActivity and
 * sends their clicks to its onClickView method. The constructor looks up each view in the given
 * root and casts it to the field's type before storing it on the target. For clickable views it
 * also attaches a debouncing listener that forwards the clicked view. Those clickable views are
 * kept in this object's own fields so that unbind can detach the listeners later. Binding happens
 * once in the constructor, and unbind may run at most once afterwards.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, which marks this binding as cleared and
   * makes any later unbind fail.
   */
  private OrderConfirmInvoiceActivity target;

  /**
   * Each of these fields holds a view that received a click listener. They are kept only so unbind
   * can remove those listeners; the target's own fields are cleared separately.
   */
  private View noInvoiceBtnView;

  private View emailInvoiceBtnView;

  private View paperInvoiceBtnView;

  private View invoicePersonalIvView;

  private View invoicePersonalTvView;

  private View invoiceBusinessIvView;

  private View contentDetailTvView;

  private View contentTypeTvView;

  private View invoiceBusinessTvView;

  private View invoiceSureBtnView;

  /**
   * source is the root that is searched. Every lookup is required, so a missing id throws
   * IllegalStateException, and the string argument names the field or method in that error. A view
   * of the wrong class makes castView throw instead.
   */
  public OrderConfirmInvoiceActivity_ViewBinding(OrderConfirmInvoiceActivity target, View source) {
    this.target = target;

    target.mInvoiceTipTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_tip, "field 'mInvoiceTipTv'", TextView.class);
    View view;
    // The single view variable is reused for each clickable view: find it, cast it into the target
    // field, keep it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_no_invoice, "field 'mNoInvoiceBtn' and method 'onClickView'");
    target.mNoInvoiceBtn = Utils.castView(view, R.id.btn_no_invoice, "field 'mNoInvoiceBtn'", Button.class);
    noInvoiceBtnView = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances. After any click,
    // every bound view ignores further clicks until the flag is reset on the main thread. Each
    // handler passes the clicked view to the same onClickView used by every clickable view here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_invoice, "field 'mEmailInvoiceBtn' and method 'onClickView'");
    target.mEmailInvoiceBtn = Utils.castView(view, R.id.btn_email_invoice, "field 'mEmailInvoiceBtn'", Button.class);
    emailInvoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paper_invoice, "field 'mPaperInvoiceBtn' and method 'onClickView'");
    target.mPaperInvoiceBtn = Utils.castView(view, R.id.btn_paper_invoice, "field 'mPaperInvoiceBtn'", Button.class);
    paperInvoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These two containers are bound with neither a cast nor a listener, so they stay typed as
    // plain View.
    target.mInvoiceTitleView = Utils.findRequiredView(source, R.id.ll_invoice_title, "field 'mInvoiceTitleView'");
    target.mInvoiceContentView = Utils.findRequiredView(source, R.id.lyt_invoice_content, "field 'mInvoiceContentView'");
    view = Utils.findRequiredView(source, R.id.iv_invoice_personal, "field 'mInvoicePersonalIv' and method 'onClickView'");
    target.mInvoicePersonalIv = Utils.castView(view, R.id.iv_invoice_personal, "field 'mInvoicePersonalIv'", ImageView.class);
    invoicePersonalIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_personal, "field 'mTvInvoicePersonal' and method 'onClickView'");
    target.mTvInvoicePersonal = Utils.castView(view, R.id.tv_invoice_personal, "field 'mTvInvoicePersonal'", TextView.class);
    invoicePersonalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invoice_business, "field 'mInvoiceBusinessIv' and method 'onClickView'");
    target.mInvoiceBusinessIv = Utils.castView(view, R.id.iv_invoice_business, "field 'mInvoiceBusinessIv'", ImageView.class);
    invoiceBusinessIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The input fields and containers from here on get no click handling. findRequiredViewAsType
    // does the lookup and the cast in one call.
    target.mPersonalNameEt = Utils.findRequiredViewAsType(source, R.id.et_personal_name, "field 'mPersonalNameEt'", EditText.class);
    target.mPersonalEmailEt = Utils.findRequiredViewAsType(source, R.id.et_personal_email, "field 'mPersonalEmailEt'", EditText.class);
    target.mBussinessNameEt = Utils.findRequiredViewAsType(source, R.id.et_business_name, "field 'mBussinessNameEt'", EditText.class);
    target.mBussinessTaxPayerEt = Utils.findRequiredViewAsType(source, R.id.et_taxpayer_identifier, "field 'mBussinessTaxPayerEt'", EditText.class);
    target.mBussinessEmailEt = Utils.findRequiredViewAsType(source, R.id.et_business_email, "field 'mBussinessEmailEt'", EditText.class);
    target.mBussinessTitleView = Utils.findRequiredView(source, R.id.ll_business_info, "field 'mBussinessTitleView'");
    view = Utils.findRequiredView(source, R.id.tv_content_detail, "field 'mContentDetailTv' and method 'onClickView'");
    target.mContentDetailTv = Utils.castView(view, R.id.tv_content_detail, "field 'mContentDetailTv'", TextView.class);
    contentDetailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_type, "field 'mContentTypeTv' and method 'onClickView'");
    target.mContentTypeTv = Utils.castView(view, R.id.tv_content_type, "field 'mContentTypeTv'", TextView.class);
    contentTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mContentTypeLyt = Utils.findRequiredViewAsType(source, R.id.lyt_content_type, "field 'mContentTypeLyt'", LinearLayout.class);
    target.mInvoiceContentTypeRg = Utils.findRequiredViewAsType(source, R.id.rg_invoice_content_type, "field 'mInvoiceContentTypeRg'", RadioGroup.class);
    target.mMedicineRb = Utils.findRequiredViewAsType(source, R.id.rb_medicine, "field 'mMedicineRb'", RadioButton.class);
    target.mFoodRb = Utils.findRequiredViewAsType(source, R.id.rb_food, "field 'mFoodRb'", RadioButton.class);
    target.mCosmeticsRb = Utils.findRequiredViewAsType(source, R.id.rb_cosmetics, "field 'mCosmeticsRb'", RadioButton.class);
    target.mMedicalDivicesRb = Utils.findRequiredViewAsType(source, R.id.rb_medical_divices, "field 'mMedicalDivicesRb'", RadioButton.class);
    target.mGoodsDetailRb = Utils.findRequiredViewAsType(source, R.id.rb_goods_detail, "field 'mGoodsDetailRb'", RadioButton.class);
    // This view and btn_invoice_sure below get a listener but no target field, so the activity
    // sees them only as the argument of onClickView.
    view = Utils.findRequiredView(source, R.id.tv_invoice_business, "method 'onClickView'");
    invoiceBusinessTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invoice_sure, "method 'onClickView'");
    invoiceSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the steps below can still reach
    // the activity.
    OrderConfirmInvoiceActivity target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to every bound view. The two listener-only views have no
    // field on the target, so they appear only in the listener section below.
    target.mInvoiceTipTv = null;
    target.mNoInvoiceBtn = null;
    target.mEmailInvoiceBtn = null;
    target.mPaperInvoiceBtn = null;
    target.mInvoiceTitleView = null;
    target.mInvoiceContentView = null;
    target.mInvoicePersonalIv = null;
    target.mTvInvoicePersonal = null;
    target.mInvoiceBusinessIv = null;
    target.mPersonalNameEt = null;
    target.mPersonalEmailEt = null;
    target.mBussinessNameEt = null;
    target.mBussinessTaxPayerEt = null;
    target.mBussinessEmailEt = null;
    target.mBussinessTitleView = null;
    target.mContentDetailTv = null;
    target.mContentTypeTv = null;
    target.mContentTypeLyt = null;
    target.mInvoiceContentTypeRg = null;
    target.mMedicineRb = null;
    target.mFoodRb = null;
    target.mCosmeticsRb = null;
    target.mMedicalDivicesRb = null;
    target.mGoodsDetailRb = null;

    // Detaching each listener before forgetting the view stops later clicks from reaching
    // onClickView on an activity that has been unbound.
    noInvoiceBtnView.setOnClickListener(null);
    noInvoiceBtnView = null;
    emailInvoiceBtnView.setOnClickListener(null);
    emailInvoiceBtnView = null;
    paperInvoiceBtnView.setOnClickListener(null);
    paperInvoiceBtnView = null;
    invoicePersonalIvView.setOnClickListener(null);
    invoicePersonalIvView = null;
    invoicePersonalTvView.setOnClickListener(null);
    invoicePersonalTvView = null;
    invoiceBusinessIvView.setOnClickListener(null);
    invoiceBusinessIvView = null;
    contentDetailTvView.setOnClickListener(null);
    contentDetailTvView = null;
    contentTypeTvView.setOnClickListener(null);
    contentTypeTvView = null;
    invoiceBusinessTvView.setOnClickListener(null);
    invoiceBusinessTvView = null;
    invoiceSureBtnView.setOnClickListener(null);
    invoiceSureBtnView = null;
  }
}
