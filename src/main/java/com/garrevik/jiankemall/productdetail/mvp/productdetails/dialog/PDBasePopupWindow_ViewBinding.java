/*
 * Binds PDBasePopupWindow's annotated views and click handler for ButterKnife. The constructor
 * looks up views in the inflated root and wires both clicks to onViewClicked. unbind clears those
 * fields and listeners again.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class PDBasePopupWindow_ViewBinding implements Unbinder {
  private PDBasePopupWindow target;

  private View alphaViewRef;
  private View closeViewRef;

  public PDBasePopupWindow_ViewBinding(PDBasePopupWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks view_alpha; the string names the field in the error.
    view = Utils.findRequiredView(source, R.id.view_alpha, "field 'mAlphaView'");
    target.mAlphaView = view;
    alphaViewRef = view;
    // Debounced, so a burst of taps does not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContentPopupwindowLy = Utils.findRequiredViewAsType(source, R.id.ly_content_popupwindow, "field 'mContentPopupwindowLy'", LinearLayout.class);
    // The close button is optional, so a layout without it simply gets no close listener.
    view = source.findViewById(R.id.iv_close_popupwindow);
    if (view != null) {
      closeViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PDBasePopupWindow target = this.target;
    // A second unbind fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlphaView = null;
    target.mContentPopupwindowLy = null;

    alphaViewRef.setOnClickListener(null);
    alphaViewRef = null;
    if (closeViewRef != null) {
      closeViewRef.setOnClickListener(null);
      closeViewRef = null;
    }
  }
}
