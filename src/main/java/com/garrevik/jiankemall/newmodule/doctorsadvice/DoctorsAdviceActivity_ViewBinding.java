/*
 * Connects DoctorsAdviceActivity's three annotated view fields to views found in a source view,
 * and routes clicks on the retry button to onViewClicked through a debouncing listener. unbind
 * reverses this by clearing the fields and the listener.
 */
package com.garrevik.jiankemall.newmodule.doctorsadvice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class DoctorsAdviceActivity_ViewBinding implements Unbinder {
  private DoctorsAdviceActivity target;

  private View refreshButtonView;

  /**
   * Uses the activity window's decor view as the source, so the content view must already be set.
   */
  public DoctorsAdviceActivity_ViewBinding(DoctorsAdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorsAdviceActivity_ViewBinding(final DoctorsAdviceActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing from the source view; the description string names the
    // field and method in that case.
    view = Utils.findRequiredView(source, R.id.btn_no_network_refresh, "field 'btnNoNetworkRefresh' and method 'onViewClicked'");
    target.btnNoNetworkRefresh = Utils.castView(view, R.id.btn_no_network_refresh, "field 'btnNoNetworkRefresh'", Button.class);
    // Kept so unbind can detach the click listener.
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMyPrizeNoRecode = Utils.findRequiredViewAsType(source, R.id.ll_my_prize_no_recode, "field 'llMyPrizeNoRecode'", LinearLayout.class);
    target.noNetworkLly = Utils.findRequiredViewAsType(source, R.id.ly_shoppingcart_no_network, "field 'noNetworkLly'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorsAdviceActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNoNetworkRefresh = null;
    target.llMyPrizeNoRecode = null;
    target.noNetworkLly = null;

    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
