/*
 * Connects each field of the address row's ViewHolder to its child view in the row, found by
 * resource id, and disconnects them again. The constructor fills every field at once and fails if
 * a required view is missing or has the wrong type. unbind clears the same fields and may run only
 * once per binding.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class AddressManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the binding as released.
   */
  private AddressManagerAdapter.ViewHolder target;

  public AddressManagerAdapter$ViewHolder_ViewBinding(AddressManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'contactNameTv'", TextView.class);
    target.contactPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'contactPhoneTv'", TextView.class);
    target.addressDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'addressDetailTv'", TextView.class);
    target.setDefaultIv = Utils.findRequiredViewAsType(source, R.id.iv_set_default, "field 'setDefaultIv'", ImageView.class);
    target.addressEditBtn = Utils.findRequiredViewAsType(source, R.id.ll_address_edit, "field 'addressEditBtn'", LinearLayout.class);
    target.addressDeleteBtn = Utils.findRequiredViewAsType(source, R.id.ll_address_delete, "field 'addressDeleteBtn'", LinearLayout.class);
    // Looked up as a plain View because the field needs no narrower type.
    target.bottomDividerView = Utils.findRequiredView(source, R.id.view_bottom_divider, "field 'bottomDividerView'");
  }

  @Override
  public void unbind() {
    AddressManagerAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactNameTv = null;
    target.contactPhoneTv = null;
    target.addressDetailTv = null;
    target.setDefaultIv = null;
    target.addressEditBtn = null;
    target.addressDeleteBtn = null;
    target.bottomDividerView = null;
  }
}
