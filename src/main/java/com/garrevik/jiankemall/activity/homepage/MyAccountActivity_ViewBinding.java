package com.garrevik.jiankemall.activity.homepage;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

/**
 * Binds MyAccountActivity's views from the given source view and routes btnMenu and btnBack clicks
 * to the activity's onClick. unbind() undoes both.
 */
public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View btnMenuView;

  private View btnBackView;

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // btnMenu is found once as a plain View so the same instance can fill the field and also be
    // kept for removing its listener in unbind().
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.my_account_detail_lv = Utils.findRequiredViewAsType(source, R.id.lv_my_account_details, "field 'my_account_detail_lv'", ListView.class);
    target.no_data_vs = Utils.findRequiredViewAsType(source, R.id.vs_no_account_data, "field 'no_data_vs'", ViewStub.class);
    // btnBack has no field on the target. Only the view is kept, so unbind() can detach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // Calling unbind() a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnMenu = null;
    target.my_account_detail_lv = null;
    target.no_data_vs = null;

    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
