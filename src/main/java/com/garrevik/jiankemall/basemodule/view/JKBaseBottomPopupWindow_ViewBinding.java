/*
 * Connects a JKBaseBottomPopupWindow to the views in its layout. The constructor finds the dimmed
 * backdrop, the content container and an optional close icon under the source view. It stores the
 * first two in the target's fields and sends clicks on the backdrop and the close icon to
 * target.onViewClicked. unbind undoes this and may run only once per binding object.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.R;

public class JKBaseBottomPopupWindow_ViewBinding implements Unbinder {
  private JKBaseBottomPopupWindow target;

  private View viewAlpha;

  private View viewClosePopupwindow;

  public JKBaseBottomPopupWindow_ViewBinding(final JKBaseBottomPopupWindow target, View source) {
    this.target = target;

    View view;
    // Required lookup: if the source has no view_alpha child this fails at once, naming the field,
    // rather than leaving mAlphaView null.
    view = Utils.findRequiredView(source, R.id.view_alpha, "field 'mAlphaView'");
    target.mAlphaView = view;
    viewAlpha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContentPopupwindowLy = Utils.findRequiredViewAsType(source, R.id.content_popupwindow_ly, "field 'mContentPopupwindowLy'", LinearLayout.class);
    // The close icon is optional, so a plain findViewById is used; if it is absent,
    // viewClosePopupwindow stays null and unbind skips it.
    view = source.findViewById(R.id.iv_close_popupwindow);
    if (view != null) {
      viewClosePopupwindow = view;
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
    JKBaseBottomPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the null check above.
    this.target = null;

    target.mAlphaView = null;
    target.mContentPopupwindowLy = null;

    viewAlpha.setOnClickListener(null);
    viewAlpha = null;
    if (viewClosePopupwindow != null) {
      viewClosePopupwindow.setOnClickListener(null);
      viewClosePopupwindow = null;
    }
  }
}
