/*
 * Binds the share card's views for ButterKnife. The constructor looks up each annotated view by id
 * in source and stores it in the matching field of the target. A missing view or a view of the
 * wrong type throws, naming the field. The close icon is wired to target.onClick through a
 * debouncing listener. unbind reverses all of this once, clearing the fields and the listener.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class JKBasePDShareCardView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private JKBasePDShareCardView target;

  /**
   * Kept only so unbind can detach the listener it installs.
   */
  private View closeButton;

  public JKBasePDShareCardView_ViewBinding(final JKBasePDShareCardView target, View source) {
    this.target = target;

    View view;
    target.mShareCardLyt = Utils.findRequiredViewAsType(source, R.id.lyt_share_card, "field 'mShareCardLyt'", LinearLayout.class);
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatarIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mProductIv = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'mProductIv'", ImageView.class);
    target.mProductPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mProductPriceTv'", TextView.class);
    target.mProductNameTv = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mProductNameTv'", TextView.class);
    target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mQrCodeIv'", ImageView.class);
    target.mAdTipTv1 = Utils.findRequiredViewAsType(source, R.id.tv_ad_tip1, "field 'mAdTipTv1'", TextView.class);
    target.mAdTipTv2 = Utils.findRequiredViewAsType(source, R.id.tv_ad_tip2, "field 'mAdTipTv2'", TextView.class);
    target.mJkLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_jk_logo, "field 'mJkLogoIv'", ImageView.class);
    target.mTagLytContainer = Utils.findRequiredViewAsType(source, R.id.lyt_tag_container, "field 'mTagLytContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_share_card, "method 'onClick'");
    closeButton = view;
    // The debouncing listener drops a repeat tap that arrives before the first has been handled,
    // so the close callback is not fired twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JKBasePDShareCardView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareCardLyt = null;
    target.mUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mProductIv = null;
    target.mProductPriceTv = null;
    target.mProductNameTv = null;
    target.mQrCodeIv = null;
    target.mAdTipTv1 = null;
    target.mAdTipTv2 = null;
    target.mJkLogoIv = null;
    target.mTagLytContainer = null;

    // Removing the listener drops the view's reference to the target through the anonymous
    // listener.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
