/*
 * Wires the qualification popup's layout to its fields: it finds 22 views by id, stores them on
 * the target, and attaches debounced click listeners to 12 views, each forwarding to the single
 * onViewClicked(View). Ten of the clickable views are also stored as fields, while the decrease
 * and increase number layouts are kept only here for their listeners. The constructor must receive
 * the inflated layout containing every id, or a lookup throws. unbind() reverses the work once: it
 * nulls the target's fields, then detaches and forgets each listener view.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class PDqualificationPopupWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  private PDqualificationPopupWindow target;

  /**
   * Each of these holds a view that carries a listener, so unbind can remove the listener after
   * the target's fields are nulled.
   */
  private View alphaShareClickView;
  private View closeClickView;
  private View numClickView;
  private View addCarClickView;
  private View buyNowClickView;
  private View noSaleClickView;
  private View outClickView;
  private View remindClickView;
  private View consultClickView;
  private View confirmClickView;
  /**
   * These two layouts have no field on the target; the references here are the only handles used
   * to detach their listeners.
   */
  private View decreaseLyClickView;
  private View increaseLyClickView;

  /**
   * Each listener captures the constructor's target parameter, not this.target, so after unbind
   * only removing the listeners stops them from calling the popup.
   */
  public PDqualificationPopupWindow_ViewBinding(PDqualificationPopupWindow target, View source) {
    this.target = target;

    View view;
    // The message string only feeds the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.view_alpha_share, "field 'mViewAlphaShare' and method 'onViewClicked'");
    target.mViewAlphaShare = view;
    alphaShareClickView = view;
    // Debounced: further clicks are dropped until a posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType also checks the view's class, so a layout whose view has a different
    // type fails here rather than when the field is used.
    target.mTitleQualicationPopupwindowTv = Utils.findRequiredViewAsType(source, R.id.tv_title_qualication_popupwindow, "field 'mTitleQualicationPopupwindowTv'", TextView.class);
    target.mPriceQualicationPopupwindowTv = Utils.findRequiredViewAsType(source, R.id.tv_price_qualication_popupwindow, "field 'mPriceQualicationPopupwindowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_popupwindow, "field 'mIvClosePopupwindow' and method 'onViewClicked'");
    // Found first as a plain View, so the same reference serves both the typed field and the
    // listener.
    target.mIvClosePopupwindow = Utils.castView(view, R.id.iv_close_popupwindow, "field 'mIvClosePopupwindow'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlyTitleQualicationPopupwindow = Utils.findRequiredViewAsType(source, R.id.rly_title_qualication_popupwindow, "field 'mRlyTitleQualicationPopupwindow'", RelativeLayout.class);
    // Typed as JKWarpLinearLayout, so the layout must declare these ids with that class.
    target.mQualificationPopupwindowWLy = Utils.findRequiredViewAsType(source, R.id.wLy_qualification_popupwindow, "field 'mQualificationPopupwindowWLy'", JKWarpLinearLayout.class);
    target.mQualificationContentPopupwindowLy = Utils.findRequiredViewAsType(source, R.id.ly_qualification_content_popupwindow, "field 'mQualificationContentPopupwindowLy'", LinearLayout.class);
    target.mCoursePopupwindowWLy = Utils.findRequiredViewAsType(source, R.id.wLy_course_popupwindow, "field 'mCoursePopupwindowWLy'", JKWarpLinearLayout.class);
    target.mCourseContentPopupwindowLy = Utils.findRequiredViewAsType(source, R.id.ly_course_content_popupwindow, "field 'mCourseContentPopupwindowLy'", LinearLayout.class);
    // The decrease and increase icons get no listener of their own; clicks are taken by the
    // ly_decrease_num_popupwindow and ly_increase_num_popupwindow views bound at the end.
    target.mDecreaseNumIv = Utils.findRequiredViewAsType(source, R.id.iv_decrease_num_popupwindow, "field 'mDecreaseNumIv'", ImageView.class);
    // The count text is clickable too and reaches the same handler as the buttons.
    view = Utils.findRequiredView(source, R.id.tv_num_qualification_popupwindow, "field 'mNumQualificationTv' and method 'onViewClicked'");
    target.mNumQualificationTv = Utils.castView(view, R.id.tv_num_qualification_popupwindow, "field 'mNumQualificationTv'", TextView.class);
    numClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIncreaseNumIv = Utils.findRequiredViewAsType(source, R.id.iv_increase_num_popupwindow, "field 'mIncreaseNumIv'", ImageView.class);
    target.mQualificationPopupwindowLy = Utils.findRequiredViewAsType(source, R.id.ly_qualification_popupwindow, "field 'mQualificationPopupwindowLy'", LinearLayout.class);
    // The seven action texts from here to tv_confirm all forward to onViewClicked, so the handler
    // can tell them apart only by the view passed in, for example its id.
    view = Utils.findRequiredView(source, R.id.tv_add_shoppingCar, "field 'mAddShoppingCarTv' and method 'onViewClicked'");
    target.mAddShoppingCarTv = Utils.castView(view, R.id.tv_add_shoppingCar, "field 'mAddShoppingCarTv'", TextView.class);
    addCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'mBuyNowTv' and method 'onViewClicked'");
    target.mBuyNowTv = Utils.castView(view, R.id.tv_buy_now, "field 'mBuyNowTv'", TextView.class);
    buyNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_sale, "field 'mNoSaleTv' and method 'onViewClicked'");
    target.mNoSaleTv = Utils.castView(view, R.id.tv_no_sale, "field 'mNoSaleTv'", TextView.class);
    noSaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'mOutTv' and method 'onViewClicked'");
    target.mOutTv = Utils.castView(view, R.id.tv_out, "field 'mOutTv'", TextView.class);
    outClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind, "field 'mRemindTv' and method 'onViewClicked'");
    target.mRemindTv = Utils.castView(view, R.id.tv_remind, "field 'mRemindTv'", TextView.class);
    remindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consult, "field 'mConsultTv' and method 'onViewClicked'");
    target.mConsultTv = Utils.castView(view, R.id.tv_consult, "field 'mConsultTv'", TextView.class);
    consultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirmTv' and method 'onViewClicked'");
    target.mConfirmTv = Utils.castView(view, R.id.tv_confirm, "field 'mConfirmTv'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for display only, without listeners.
    target.mBottombarQualificationLy = Utils.findRequiredViewAsType(source, R.id.ly_bottombar_qualification, "field 'mBottombarQualificationLy'", LinearLayout.class);
    target.mProductQualificationPopupwindowIv = Utils.findRequiredViewAsType(source, R.id.iv_product_qualification_popupwindow, "field 'mProductQualificationPopupwindowIv'", ImageView.class);
    // Bound only for its click; the message names no field because none is assigned.
    view = Utils.findRequiredView(source, R.id.ly_decrease_num_popupwindow, "method 'onViewClicked'");
    decreaseLyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_increase_num_popupwindow, "method 'onViewClicked'");
    increaseLyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    PDqualificationPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to the views so the popup no longer reaches the layout through
    // them.
    target.mViewAlphaShare = null;
    target.mTitleQualicationPopupwindowTv = null;
    target.mPriceQualicationPopupwindowTv = null;
    target.mIvClosePopupwindow = null;
    target.mRlyTitleQualicationPopupwindow = null;
    target.mQualificationPopupwindowWLy = null;
    target.mQualificationContentPopupwindowLy = null;
    target.mCoursePopupwindowWLy = null;
    target.mCourseContentPopupwindowLy = null;
    target.mDecreaseNumIv = null;
    target.mNumQualificationTv = null;
    target.mIncreaseNumIv = null;
    target.mQualificationPopupwindowLy = null;
    target.mAddShoppingCarTv = null;
    target.mBuyNowTv = null;
    target.mNoSaleTv = null;
    target.mOutTv = null;
    target.mRemindTv = null;
    target.mConsultTv = null;
    target.mConfirmTv = null;
    target.mBottombarQualificationLy = null;
    target.mProductQualificationPopupwindowIv = null;

    // Detaching stops late clicks from reaching onViewClicked on the released popup; then the
    // reference is dropped.
    alphaShareClickView.setOnClickListener(null);
    alphaShareClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    numClickView.setOnClickListener(null);
    numClickView = null;
    addCarClickView.setOnClickListener(null);
    addCarClickView = null;
    buyNowClickView.setOnClickListener(null);
    buyNowClickView = null;
    noSaleClickView.setOnClickListener(null);
    noSaleClickView = null;
    outClickView.setOnClickListener(null);
    outClickView = null;
    remindClickView.setOnClickListener(null);
    remindClickView = null;
    consultClickView.setOnClickListener(null);
    consultClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    decreaseLyClickView.setOnClickListener(null);
    decreaseLyClickView = null;
    increaseLyClickView.setOnClickListener(null);
    increaseLyClickView = null;
  }
}
