/*
 * Connects the annotated fields and click handler of PDBottomButtonView to the views in its
 * inflated layout, and undoes that on unbind. The constructor looks up each id under source, casts
 * the view to the field's type and stores it on the target. For the six clickable ids it also
 * installs a debouncing listener that forwards to target.onClick. The clickable views are kept in
 * private fields so unbind can detach their listeners after clearing the target's fields. unbind
 * may run once per binding; a second call throws.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class PDBottomButtonView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks this binding as released.
   */
  private PDBottomButtonView target;

  /**
   * This field and the next five hold the clickable views only so unbind can remove the listeners
   * set on them.
   */
  private View consultClickView;

  private View collectionClickView;

  private View cartClickView;

  private View couponTipsCloseView;

  private View couponTipsClickView;

  private View hospitalClickView;

  public PDBottomButtonView_ViewBinding(final PDBottomButtonView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, so the layout must contain every
    // id looked up here; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.lyt_consult, "field 'mConsultView' and method 'onClick'");
    target.mConsultView = Utils.castView(view, R.id.lyt_consult, "field 'mConsultView'", LinearLayout.class);
    consultClickView = view;
    // The debouncing listener drops further clicks until a reset posted to the main thread has
    // run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.mConsultTv = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'mConsultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_collection, "field 'mCollectionView' and method 'onClick'");
    target.mCollectionView = Utils.castView(view, R.id.lyt_collection, "field 'mCollectionView'", LinearLayout.class);
    collectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCollectionIv = Utils.findRequiredViewAsType(source, R.id.iv_pd_collection, "field 'mCollectionIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lyt_cart, "field 'mCartView' and method 'onClick'");
    target.mCartView = Utils.castView(view, R.id.lyt_cart, "field 'mCartView'", LinearLayout.class);
    cartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCartIv = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mCartIv'", ImageView.class);
    target.mCartTv = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'mCartTv'", TextView.class);
    target.mCartNumTv = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mCartNumTv'", TextView.class);
    target.mYellowTv = Utils.findRequiredViewAsType(source, R.id.tv_yellow, "field 'mYellowTv'", TextView.class);
    target.mRedTv = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'mRedTv'", TextView.class);
    target.mRedLl = Utils.findRequiredViewAsType(source, R.id.ll_red, "field 'mRedLl'", LinearLayout.class);
    target.mBuyTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_buy_tips, "field 'mBuyTipsTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_product_tips, "field 'mTipsTv'", TextView.class);
    target.mCouponTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_product_coupon_tips, "field 'mCouponTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_product_coupon_tips, "field 'mCouponTipsLl' and method 'onClick'");
    target.mCouponTipsLl = Utils.castView(view, R.id.ll_product_coupon_tips, "field 'mCouponTipsLl'", LinearLayout.class);
    couponTipsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNormalBtnLyt = Utils.findRequiredViewAsType(source, R.id.lyt_normal_btn, "field 'mNormalBtnLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_hospital_btn, "field 'mHospitalBtnLyt' and method 'onClick'");
    target.mHospitalBtnLyt = Utils.castView(view, R.id.lyt_hospital_btn, "field 'mHospitalBtnLyt'", LinearLayout.class);
    hospitalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mHospitalBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_buttom, "field 'mHospitalBtnTv'", TextView.class);
    // The close button is wired for clicks but has no field on the target, so only this binding
    // holds a reference to it.
    view = Utils.findRequiredView(source, R.id.tv_product_coupon_tips_close, "method 'onClick'");
    couponTipsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PDBottomButtonView target = this.target;
    // Stops a second unbind of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target's view fields are null; of the target's methods, only setTips,
    // updateCouponTipsVisibility and bindCouponTips check their views for null.
    target.mConsultView = null;
    target.mConsultTv = null;
    target.mCollectionView = null;
    target.mCollectionIv = null;
    target.mCartView = null;
    target.mCartIv = null;
    target.mCartTv = null;
    target.mCartNumTv = null;
    target.mYellowTv = null;
    target.mRedTv = null;
    target.mRedLl = null;
    target.mBuyTipsTv = null;
    target.mTipsTv = null;
    target.mCouponTipsTv = null;
    target.mCouponTipsLl = null;
    target.mNormalBtnLyt = null;
    target.mHospitalBtnLyt = null;
    target.mHospitalBtnTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the released target.
    consultClickView.setOnClickListener(null);
    consultClickView = null;
    collectionClickView.setOnClickListener(null);
    collectionClickView = null;
    cartClickView.setOnClickListener(null);
    cartClickView = null;
    couponTipsClickView.setOnClickListener(null);
    couponTipsClickView = null;
    hospitalClickView.setOnClickListener(null);
    hospitalClickView = null;
    couponTipsCloseView.setOnClickListener(null);
    couponTipsCloseView = null;
  }
}
