/*
 * Looks up the base popup layout's views by id, stores them in the popup's fields, and routes
 * clicks on the dimmed area and the close icon to onViewClicked. It keeps the target and both
 * clickable views so unbind() can later null the fields and remove the listeners. unbind may run
 * only once.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class PDBasePopupWindow_ViewBinding implements Unbinder {
  private PDBasePopupWindow target;

  /**
   * Held here because unbind clears the target's fields and still needs these views to detach
   * listeners.
   */
  private View alphaShareClickView;
  private View closeClickView;

  public PDBasePopupWindow_ViewBinding(PDBasePopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the field name string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.view_alpha_share, "field 'mAlphaShareView'");
    target.mAlphaShareView = view;
    alphaShareClickView = view;
    // ButterKnife's debouncing listener drops further clicks until a posted re-enable runs, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitlePopupwindowTv = Utils.findRequiredViewAsType(source, R.id.tv_title_popupwindow, "field 'mTitlePopupwindowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_popupwindow, "field 'mClosePopupwindowIv'");
    target.mClosePopupwindowIv = Utils.castView(view, R.id.iv_close_popupwindow, "field 'mClosePopupwindowIv'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContentPopupwindowLy = Utils.findRequiredViewAsType(source, R.id.ly_content_popupwindow, "field 'mContentPopupwindowLy'", LinearLayout.class);
    target.mLyContentBackgroundPopupwindow = Utils.findRequiredViewAsType(source, R.id.ly_content_background_popupwindow, "field 'mLyContentBackgroundPopupwindow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PDBasePopupWindow target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlphaShareView = null;
    target.mTitlePopupwindowTv = null;
    target.mClosePopupwindowIv = null;
    target.mContentPopupwindowLy = null;
    target.mLyContentBackgroundPopupwindow = null;

    alphaShareClickView.setOnClickListener(null);
    alphaShareClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
