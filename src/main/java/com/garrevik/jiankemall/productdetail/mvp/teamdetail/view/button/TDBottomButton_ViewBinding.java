/*
 * Connects TDBottomButton to its layout. The constructor finds each required view in source, casts
 * it onto the matching field of the target, and gives every clickable one a listener that calls
 * target.onClick. References to those clickable views are kept so that unbind can detach their
 * listeners and clear all of the target's fields, leaving the button without views until it is
 * bound again.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.button;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class TDBottomButton_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private TDBottomButton target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewConsult;

  private View viewCollection;

  private View viewCart;

  private View viewCouponTipsClose;

  private View viewCouponTips;

  private View viewRed;

  private View viewYellow;

  public TDBottomButton_ViewBinding(final TDBottomButton target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.lyt_consult, "field 'mConsultView' and method 'onClick'");
    // castView fails the same way if the view is not a LinearLayout.
    target.mConsultView = Utils.castView(view, R.id.lyt_consult, "field 'mConsultView'", LinearLayout.class);
    viewConsult = view;
    // DebouncingOnClickListener ignores further taps on any bound view until its re-enable runs on
    // the main thread, then forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views are assigned directly by type, with no listener.
    target.mConsultTv = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'mConsultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_collection, "field 'mCollectionView' and method 'onClick'");
    target.mCollectionView = Utils.castView(view, R.id.lyt_collection, "field 'mCollectionView'", LinearLayout.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCollectionIv = Utils.findRequiredViewAsType(source, R.id.iv_pd_collection, "field 'mCollectionIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lyt_cart, "field 'mCartView' and method 'onClick'");
    target.mCartView = Utils.castView(view, R.id.lyt_cart, "field 'mCartView'", LinearLayout.class);
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCartIv = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mCartIv'", ImageView.class);
    target.mCartTv = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'mCartTv'", TextView.class);
    target.mCartNumTv = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mCartNumTv'", TextView.class);
    // The yellow and red buttons both route to onClick, which passes them to the hooks that
    // subclasses override.
    view = Utils.findRequiredView(source, R.id.tv_yellow, "field 'mYellowTv' and method 'onClick'");
    target.mYellowTv = Utils.castView(view, R.id.tv_yellow, "field 'mYellowTv'", TextView.class);
    viewYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRedTv = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'mRedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_red, "field 'mRedLl' and method 'onClick'");
    target.mRedLl = Utils.castView(view, R.id.ll_red, "field 'mRedLl'", LinearLayout.class);
    viewRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBuyTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_buy_tips, "field 'mBuyTipsTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_product_tips, "field 'mTipsTv'", TextView.class);
    target.mCouponTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_product_coupon_tips, "field 'mCouponTipsTv'", TextView.class);
    // The coupon tips layout is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_product_coupon_tips, "field 'mCouponTipsLl' and method 'onClick'");
    target.mCouponTipsLl = Utils.castView(view, R.id.ll_product_coupon_tips, "field 'mCouponTipsLl'", LinearLayout.class);
    viewCouponTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_product_coupon_tips_close, "method 'onClick'");
    viewCouponTipsClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TDBottomButton target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields go back to null, so button code that touches them after unbind throws
    // NullPointerException.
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

    // Listeners are removed from the kept views so that those views no longer hold the button.
    viewConsult.setOnClickListener(null);
    viewConsult = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewYellow.setOnClickListener(null);
    viewYellow = null;
    viewRed.setOnClickListener(null);
    viewRed = null;
    viewCouponTips.setOnClickListener(null);
    viewCouponTips = null;
    viewCouponTipsClose.setOnClickListener(null);
    viewCouponTipsClose = null;
  }
}
