/*
 * Binds an address-manager activity's layout views into its fields with Butter Knife, finding each
 * by id under a source view and casting it to the field's widget type. The back button,
 * add-address row and no-network refresh button also get click listeners that forward to the
 * activity's onClick. unbind undoes all of this and works once per binding.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
  private AddressManagerActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's field is nulled.
   */
  private View btnBackView;

  private View addAddressView;

  private View noNetworkRefreshView;

  /**
   * The decor view is the lookup root, so every id below must already be in the activity's layout,
   * since a required lookup that finds nothing throws.
   */
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressManagerActivity_ViewBinding(final AddressManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call, and no extra reference is kept
    // because nothing needs detaching later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.addressLv = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'addressLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'addAddressLly' and method 'onClick'");
    target.addAddressLly = Utils.castView(view, R.id.ll_add_address, "field 'addAddressLly'", LinearLayout.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressNoDataLly = Utils.findRequiredViewAsType(source, R.id.ll_address_no_data, "field 'addressNoDataLly'", LinearLayout.class);
    target.noNetworkLly = Utils.findRequiredViewAsType(source, R.id.ly_shoppingcart_no_network, "field 'noNetworkLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_no_network_refresh, "field 'noNetworkRefreshBtn' and method 'onClick'");
    target.noNetworkRefreshBtn = Utils.castView(view, R.id.btn_no_network_refresh, "field 'noNetworkRefreshBtn'", Button.class);
    noNetworkRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddressManagerActivity target = this.target;
    // Clearing target right after this check makes a second unbind fail here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.addressLv = null;
    target.addAddressLly = null;
    target.addressNoDataLly = null;
    target.noNetworkLly = null;
    target.noNetworkRefreshBtn = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    noNetworkRefreshView.setOnClickListener(null);
    noNetworkRefreshView = null;
  }
}
