/*
 * Wires an OrderConfirmGlobalBuyIdentityView to its inflated layout by finding each required view
 * in source by id and assigning it to the matching public field. No click listeners are set here,
 * because onViewCreated in the view attaches them itself. unbind sets every field back to null and
 * may be called only once.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

/**
 * 订单结算全球购身份证上传
 */
public class OrderConfirmGlobalBuyIdentityView_ViewBinding implements Unbinder {

  private OrderConfirmGlobalBuyIdentityView target;

  /**
   * All twelve ids must be present in source; a missing one fails with the field name from the
   * description string.
   */
  public OrderConfirmGlobalBuyIdentityView_ViewBinding(OrderConfirmGlobalBuyIdentityView target, View source) {
    this.target = target;

    target.mEditView = Utils.findRequiredView(source, R.id.view_globalbuy_identity_info_edit, "field 'mEditView'");
    target.mShowView = Utils.findRequiredView(source, R.id.view_globalbuy_identity_info_show, "field 'mShowView'");
    // The typed variant also checks the view's class, so a layout change to another widget type
    // fails here.
    target.mIdCardEt = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'mIdCardEt'", EditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", EditText.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSaveTv'", TextView.class);
    target.mEditIv = Utils.findRequiredViewAsType(source, R.id.globalbuy_identity_info_success_edit_iv, "field 'mEditIv'", ImageView.class);
    target.mShowTv = Utils.findRequiredViewAsType(source, R.id.globalbuy_identity_info_success_tv, "field 'mShowTv'", TextView.class);
    target.mIdcardPicLyt = Utils.findRequiredViewAsType(source, R.id.lyt_idcard_pic, "field 'mIdcardPicLyt'", LinearLayout.class);
    target.mIdcardFrontLyt = Utils.findRequiredViewAsType(source, R.id.lyt_idcard_front, "field 'mIdcardFrontLyt'", RelativeLayout.class);
    target.mIdcardBehindLyt = Utils.findRequiredViewAsType(source, R.id.lyt_idcard_behind, "field 'mIdcardBehindLyt'", RelativeLayout.class);
    target.mIvFront = Utils.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'mIvFront'", ImageView.class);
    target.mIvBehind = Utils.findRequiredViewAsType(source, R.id.iv_idcard_behind, "field 'mIvBehind'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmGlobalBuyIdentityView target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any later call that touches these fields, such as checkIdentity or showUser,
    // throws NullPointerException.
    target.mEditView = null;
    target.mShowView = null;
    target.mIdCardEt = null;
    target.mNameEt = null;
    target.mSaveTv = null;
    target.mEditIv = null;
    target.mShowTv = null;
    target.mIdcardPicLyt = null;
    target.mIdcardFrontLyt = null;
    target.mIdcardBehindLyt = null;
    target.mIvFront = null;
    target.mIvBehind = null;
  }
}
