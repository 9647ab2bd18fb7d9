/*
 * Connects UseRedEnvelopeActivity to its layout: it finds the back button, title, edit button,
 * list and discount amount text. Clicks on the back, edit, discount OK and discount reset controls
 * all go to the activity's one onClick method. Each listener is a ButterKnife
 * DebouncingOnClickListener, so repeated rapid clicks are dropped. unbind nulls the fields,
 * removes all four listeners and may run only once.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.useredenvelope;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class UseRedEnvelopeActivity_ViewBinding implements Unbinder {
  private UseRedEnvelopeActivity target;

  /**
   * Views that got click listeners are kept here so unbind can remove the listeners, also for the
   * two buttons that have no field in the activity.
   */
  private View backIvView;
  private View editBtnView;
  private View discountAmountOkView;
  private View discountAmountResetView;

  public UseRedEnvelopeActivity_ViewBinding(UseRedEnvelopeActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public UseRedEnvelopeActivity_ViewBinding(final UseRedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so the same view can be cast into the field and also get a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    // onClick has to tell the four sources apart, for example by view id, since they all share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn' and method 'onClick'");
    target.editBtn = Utils.castView(view, R.id.btn_edit, "field 'editBtn'", Button.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.useRedEnvelopeLv = Utils.findRequiredViewAsType(source, R.id.lv_use_red_envelope, "field 'useRedEnvelopeLv'", ListView.class);
    target.discountAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'discountAmountTv'", TextView.class);
    // The OK and reset buttons are only click sources; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_discount_amount_ok, "method 'onClick'");
    discountAmountOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_discount_amount_reset, "method 'onClick'");
    discountAmountResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UseRedEnvelopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.editBtn = null;
    target.useRedEnvelopeLv = null;
    target.discountAmountTv = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    backIvView.setOnClickListener(null);
    backIvView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    discountAmountOkView.setOnClickListener(null);
    discountAmountOkView = null;
    discountAmountResetView.setOnClickListener(null);
    discountAmountResetView = null;
  }
}
