/*
 * Wires an OrderConfirmAddressView to its inflated layout: each required view is found by id in
 * source, cast to its field type and assigned to the target, and the address container's clicks go
 * to target.onClick. unbind clears those fields and the click listener. A binding can be unbound
 * only once.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmAddressView_ViewBinding implements Unbinder {
  private OrderConfirmAddressView target;

  private View addressContainerView;

  public OrderConfirmAddressView_ViewBinding(final OrderConfirmAddressView target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that Butterknife raises when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ly_address_container, "field 'addressContainerLy' and method 'onClick'");
    target.addressContainerLy = Utils.castView(view, R.id.ly_address_container, "field 'addressContainerLy'", LinearLayout.class);
    addressContainerView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap does not notify
    // the address listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.hasReceiveAddressRly = Utils.findRequiredView(source, R.id.rly_has_receive_address, "field 'hasReceiveAddressRly'");
    target.receiveNameTv = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'receiveNameTv'", TextView.class);
    target.receivePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_receive_phone, "field 'receivePhoneTv'", TextView.class);
    target.receiveDefaultIv = Utils.findRequiredViewAsType(source, R.id.tv_receive_default, "field 'receiveDefaultIv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'receiveAddressTv'", TextView.class);
    target.noReceiveAddressRly = Utils.findRequiredView(source, R.id.rly_no_receive_address, "field 'noReceiveAddressRly'");
  }

  @Override
  public void unbind() {
    OrderConfirmAddressView target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressContainerLy = null;
    target.hasReceiveAddressRly = null;
    target.receiveNameTv = null;
    target.receivePhoneTv = null;
    target.receiveDefaultIv = null;
    target.receiveAddressTv = null;
    target.noReceiveAddressRly = null;

    // Removing the listener drops the view's hold on this binding and, through it, on the target.
    addressContainerView.setOnClickListener(null);
    addressContainerView = null;
  }
}
