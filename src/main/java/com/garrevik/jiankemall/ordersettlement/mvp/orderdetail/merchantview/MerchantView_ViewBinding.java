/*
 * Connects MerchantView's annotated fields to views in an inflated layout and sends taps on the
 * show-more row to MerchantView.onClick. unbind later nulls those fields and detaches the
 * listener.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.merchantview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class MerchantView_ViewBinding implements Unbinder {
  private MerchantView target;

  private View showMoreView;

  public MerchantView_ViewBinding(MerchantView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when the view is
    // missing or has another type, so the layout must contain all six ids.
    target.mTvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mTvMerchantName'", TextView.class);
    target.mLyProductBoard = Utils.findRequiredViewAsType(source, R.id.llProductBoard, "field 'mLyProductBoard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llShowMoreInfo, "field 'mLyShowMore' and method 'onClick'");
    target.mLyShowMore = view;
    // The view is kept here so that unbind can still remove its listener after the target's field
    // has been nulled.
    showMoreView = view;
    // DebouncingOnClickListener swallows repeat taps that land before it re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvShowMore = Utils.findRequiredViewAsType(source, R.id.tvShowMoreInfo, "field 'mTvShowMore'", TextView.class);
    target.mIvShowMore = Utils.findRequiredViewAsType(source, R.id.ivShowMoreInfo, "field 'mIvShowMore'", ImageView.class);
    target.mLyOtherInfo = Utils.findRequiredViewAsType(source, R.id.layout_otherinfo, "field 'mLyOtherInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MerchantView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMerchantName = null;
    target.mLyProductBoard = null;
    target.mLyShowMore = null;
    target.mTvShowMore = null;
    target.mIvShowMore = null;
    target.mLyOtherInfo = null;

    showMoreView.setOnClickListener(null);
    showMoreView = null;
  }
}
