/*
 * Connects OrderConfirmAddbuyProductView to its inflated layout. The constructor looks up each
 * required view by id, checks its type and assigns it to the view's fields, then attaches click
 * listeners on the minus, plus and quantity views that forward to onClickView. unbind reverses
 * this by clearing the fields and detaching the listeners.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.addbuy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmAddbuyProductView_ViewBinding implements Unbinder {
  private OrderConfirmAddbuyProductView target;

  /**
   * The three clickable views are kept here so unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  private View viewDecrease;

  private View viewIncrease;

  private View viewAmount;

  public OrderConfirmAddbuyProductView_ViewBinding(final OrderConfirmAddbuyProductView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time with the quoted field name if the layout lacks the id or the
    // type differs, instead of leaving a null field.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'mPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mNameTv'", TextView.class);
    target.mSpecificationTv = Utils.findRequiredViewAsType(source, R.id.tv_product_specification, "field 'mSpecificationTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mPriceOldTv = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'mPriceOldTv'", TextView.class);
    target.mAddbuyCb = Utils.findRequiredViewAsType(source, R.id.cb_addbuy, "field 'mAddbuyCb'", CheckBox.class);
    target.mAmountLyt = Utils.findRequiredViewAsType(source, R.id.lyt_amount, "field 'mAmountLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_amount_decrease, "field 'mDecreaseIv' and method 'onClickView'");
    target.mDecreaseIv = Utils.castView(view, R.id.iv_amount_decrease, "field 'mDecreaseIv'", ImageView.class);
    viewDecrease = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap steps the amount only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_amount_increase, "field 'mIncreaseIv' and method 'onClickView'");
    target.mIncreaseIv = Utils.castView(view, R.id.iv_amount_increase, "field 'mIncreaseIv'", ImageView.class);
    viewIncrease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_amount, "field 'mAmountEt' and method 'onClickView'");
    target.mAmountEt = Utils.castView(view, R.id.edt_amount, "field 'mAmountEt'", EditText.class);
    viewAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmAddbuyProductView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mNameTv = null;
    target.mSpecificationTv = null;
    target.mPriceTv = null;
    target.mPriceOldTv = null;
    target.mAddbuyCb = null;
    target.mAmountLyt = null;
    target.mDecreaseIv = null;
    target.mIncreaseIv = null;
    target.mAmountEt = null;

    // Detaching the listeners removes the references from the views back to the target.
    viewDecrease.setOnClickListener(null);
    viewDecrease = null;
    viewIncrease.setOnClickListener(null);
    viewIncrease = null;
    viewAmount.setOnClickListener(null);
    viewAmount = null;
  }
}
