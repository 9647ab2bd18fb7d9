/*
 * Generated binder that copies the eight views of the identity section from a source view into the
 * target's fields, and nulls them all again on unbind.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class GlobalBuyIdentityInfoView_ViewBinding implements Unbinder {
  private GlobalBuyIdentityInfoView target;

  public GlobalBuyIdentityInfoView_ViewBinding(GlobalBuyIdentityInfoView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, naming the field in its
    // message, so an incomplete layout fails at bind time rather than later.
    target.mEditView = Utils.findRequiredView(source, R.id.view_globalbuy_identity_info_edit, "field 'mEditView'");
    target.mShowView = Utils.findRequiredView(source, R.id.view_globalbuy_identity_info_show, "field 'mShowView'");
    target.mDividerView = Utils.findRequiredView(source, R.id.view_globalbuy_identity_info_divider, "field 'mDividerView'");

    // The AsType lookups also cast the found view to the declared widget class, and fail if the
    // view is of another type.
    target.mIdCardEt = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'mIdCardEt'", EditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", EditText.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSaveTv'", TextView.class);

    target.mEditIv = Utils.findRequiredViewAsType(source, R.id.globalbuy_identity_info_success_edit_iv, "field 'mEditIv'", ImageView.class);
    target.mShowTv = Utils.findRequiredViewAsType(source, R.id.globalbuy_identity_info_success_tv, "field 'mShowTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalBuyIdentityInfoView target = this.target;
    // Unbinding works once: the target reference is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditView = null;
    target.mShowView = null;
    target.mDividerView = null;

    target.mIdCardEt = null;
    target.mNameEt = null;
    target.mSaveTv = null;

    target.mEditIv = null;
    target.mShowTv = null;
  }
}
