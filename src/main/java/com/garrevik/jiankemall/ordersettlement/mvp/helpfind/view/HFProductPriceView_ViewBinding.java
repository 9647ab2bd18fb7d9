/*
 * Fills the deposit and tail price fields of HFProductPriceView from the given view hierarchy and
 * clears them on unbind. Both lookups are required, so a missing id fails at binding time. A
 * second unbind call throws IllegalStateException because the target reference is cleared on the
 * first.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.helpfind.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class HFProductPriceView_ViewBinding implements Unbinder {
  private HFProductPriceView target;

  @UiThread
  public HFProductPriceView_ViewBinding(HFProductPriceView target, View source) {
    this.target = target;

    target.depositPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_deposit, "field 'depositPriceTv'", TextView.class);
    target.tailPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_tail, "field 'tailPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HFProductPriceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depositPriceTv = null;
    target.tailPriceTv = null;
  }
}
