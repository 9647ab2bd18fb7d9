/*
 * Connects OrderAddressModifyActivity to its inflated layout. It stores the address RecyclerView
 * in the activity's field and attaches debouncing click listeners to the commit, consult and add
 * views, and all three forward to onClickView, which tells them apart by view id. The three views
 * are kept so that unbind can detach their listeners. Every lookup is required, so a layout that
 * lacks any of these ids fails when binding is built.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.buyservice.address;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderAddressModifyActivity_ViewBinding implements Unbinder {
  private OrderAddressModifyActivity target;

  private View viewCommit;

  private View viewConsult;

  private View viewAdd;

  @UiThread
  public OrderAddressModifyActivity_ViewBinding(final OrderAddressModifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mAddressRv = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mAddressRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClickView'");
    viewCommit = view;
    // DebouncingOnClickListener filters out rapid repeated taps before they reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onClickView'");
    viewConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClickView'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAddressModifyActivity target = this.target;
    // unbind may run only once, because target is nulled on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressRv = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewConsult.setOnClickListener(null);
    viewConsult = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
