/*
 * Binds the views of an AddInvoiceActivity layout to that activity's fields. Twelve of those views
 * also get click listeners that all forward to target.onClick. The two-argument constructor looks
 * up every view under a source root, casts it to the field's type and stores it, and for each
 * clickable view it also keeps the view in a private field of this binding. unbind() reverses the
 * work: it nulls all twenty-two target fields, then detaches each stored listener. It may run only
 * once per binding.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.mvvm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class AddInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private AddInvoiceActivity target;

  /**
   * This field and the eleven below it hold each view that got a click listener, so unbind can
   * detach the listener without looking the view up again.
   */
  private View backIvView;

  private View addInvoiceIvView;

  private View paperInvoiceBtnView;

  private View emailInvoiceBtnView;

  private View noInvoiceBtnView;

  private View invoicePersonalIvView;

  private View invoiceBusinessIvView;

  private View medicineIvView;

  private View foodIvView;

  private View makeupIvView;

  private View medicalDevicesIvView;

  private View invoiceSureBtnView;

  /**
   * Uses the activity window's decor view as the root to search. The content view must already be
   * set, or the required lookups below find nothing.
   */
  public AddInvoiceActivity_ViewBinding(AddInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here with an exception
   * that names the field, not later with a null field. Each clickable view is cast, assigned,
   * remembered and given a listener in that order.
   */
  public AddInvoiceActivity_ViewBinding(final AddInvoiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops a second click that arrives before its pending re-enable has
    // run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one step, and no reference is kept in
    // this binding.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'editBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_add_invoice, "field 'addInvoiceIv' and method 'onClick'");
    // This view is assigned as a TextView. A view of an unrelated type under this id makes the
    // cast fail with an exception that names the field.
    target.addInvoiceIv = Utils.castView(view, R.id.iv_add_invoice, "field 'addInvoiceIv'", TextView.class);
    addInvoiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paper_invoice, "field 'paperInvoiceBtn' and method 'onClick'");
    target.paperInvoiceBtn = Utils.castView(view, R.id.btn_paper_invoice, "field 'paperInvoiceBtn'", Button.class);
    paperInvoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_invoice, "field 'emailInvoiceBtn' and method 'onClick'");
    target.emailInvoiceBtn = Utils.castView(view, R.id.btn_email_invoice, "field 'emailInvoiceBtn'", Button.class);
    emailInvoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_invoice, "field 'noInvoiceBtn' and method 'onClick'");
    target.noInvoiceBtn = Utils.castView(view, R.id.btn_no_invoice, "field 'noInvoiceBtn'", Button.class);
    noInvoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Layout containers are bound here without listeners, probably so the activity can show or
    // hide groups of inputs as a whole.
    target.invoiceTitleLly = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'invoiceTitleLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_invoice_personal, "field 'invoicePersonalIv' and method 'onClick'");
    target.invoicePersonalIv = Utils.castView(view, R.id.iv_invoice_personal, "field 'invoicePersonalIv'", ImageView.class);
    invoicePersonalIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invoice_business, "field 'invoiceBusinessIv' and method 'onClick'");
    target.invoiceBusinessIv = Utils.castView(view, R.id.iv_invoice_business, "field 'invoiceBusinessIv'", ImageView.class);
    invoiceBusinessIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Input fields are bound but get no listeners here, so the activity reads their text itself
    // when it needs it.
    target.personalNameEt = Utils.findRequiredViewAsType(source, R.id.et_personal_name, "field 'personalNameEt'", EditText.class);
    target.businessInfoLly = Utils.findRequiredViewAsType(source, R.id.ll_business_info, "field 'businessInfoLly'", LinearLayout.class);
    target.businessNameEt = Utils.findRequiredViewAsType(source, R.id.et_business_name, "field 'businessNameEt'", EditText.class);
    target.taxpayerIdentifierEt = Utils.findRequiredViewAsType(source, R.id.et_taxpayer_identifier, "field 'taxpayerIdentifierEt'", EditText.class);
    target.receiverInfoLly = Utils.findRequiredViewAsType(source, R.id.ll_receiver_info, "field 'receiverInfoLly'", LinearLayout.class);
    target.receiverEmailsEt = Utils.findRequiredViewAsType(source, R.id.et_receiver_emails, "field 'receiverEmailsEt'", EditText.class);
    target.invoiceContentLly = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content, "field 'invoiceContentLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_medicine, "field 'medicineIv' and method 'onClick'");
    target.medicineIv = Utils.castView(view, R.id.iv_medicine, "field 'medicineIv'", ImageView.class);
    medicineIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_food, "field 'foodIv' and method 'onClick'");
    target.foodIv = Utils.castView(view, R.id.iv_food, "field 'foodIv'", ImageView.class);
    foodIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_makeup, "field 'makeupIv' and method 'onClick'");
    target.makeupIv = Utils.castView(view, R.id.iv_makeup, "field 'makeupIv'", ImageView.class);
    makeupIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_medical_devices, "field 'medicalDevicesIv' and method 'onClick'");
    target.medicalDevicesIv = Utils.castView(view, R.id.iv_medical_devices, "field 'medicalDevicesIv'", ImageView.class);
    medicalDevicesIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm button is wired like the other clickable views, so all twelve share one onClick
    // and must be told apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_invoice_sure, "field 'invoiceSureBtn' and method 'onClick'");
    target.invoiceSureBtn = Utils.castView(view, R.id.btn_invoice_sure, "field 'invoiceSureBtn'", Button.class);
    invoiceSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException rather than silently doing nothing.
   */
  @Override
  public void unbind() {
    AddInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, a repeat call
    // still fails fast.
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on. Code that touches these fields after unbind sees null.
    target.backIv = null;
    target.titleTv = null;
    target.editBtn = null;
    target.addInvoiceIv = null;
    target.paperInvoiceBtn = null;
    target.emailInvoiceBtn = null;
    target.noInvoiceBtn = null;
    target.invoiceTitleLly = null;
    target.invoicePersonalIv = null;
    target.invoiceBusinessIv = null;
    target.personalNameEt = null;
    target.businessInfoLly = null;
    target.businessNameEt = null;
    target.taxpayerIdentifierEt = null;
    target.receiverInfoLly = null;
    target.receiverEmailsEt = null;
    target.invoiceContentLly = null;
    target.medicineIv = null;
    target.foodIv = null;
    target.makeupIv = null;
    target.medicalDevicesIv = null;
    target.invoiceSureBtn = null;

    // Removing each listener drops the anonymous listener, which holds the target, from the view.
    // Each stored view field is then cleared too.
    backIvView.setOnClickListener(null);
    backIvView = null;
    addInvoiceIvView.setOnClickListener(null);
    addInvoiceIvView = null;
    paperInvoiceBtnView.setOnClickListener(null);
    paperInvoiceBtnView = null;
    emailInvoiceBtnView.setOnClickListener(null);
    emailInvoiceBtnView = null;
    noInvoiceBtnView.setOnClickListener(null);
    noInvoiceBtnView = null;
    invoicePersonalIvView.setOnClickListener(null);
    invoicePersonalIvView = null;
    invoiceBusinessIvView.setOnClickListener(null);
    invoiceBusinessIvView = null;
    medicineIvView.setOnClickListener(null);
    medicineIvView = null;
    foodIvView.setOnClickListener(null);
    foodIvView = null;
    makeupIvView.setOnClickListener(null);
    makeupIvView = null;
    medicalDevicesIvView.setOnClickListener(null);
    medicalDevicesIvView = null;
    invoiceSureBtnView.setOnClickListener(null);
    invoiceSureBtnView = null;
  }
}
