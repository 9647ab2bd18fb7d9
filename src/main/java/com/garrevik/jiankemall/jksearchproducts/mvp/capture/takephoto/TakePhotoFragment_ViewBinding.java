/*
 * Fills TakePhotoFragment's camera view and tip layout fields from the inflated view and sends
 * clicks on the tip layout to the fragment's onClick. unbind reverses this by nulling both fields
 * and removing the click listener.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.JKCameraView;

public class TakePhotoFragment_ViewBinding implements Unbinder {
  private TakePhotoFragment target;

  private View viewLyMessage;

  public TakePhotoFragment_ViewBinding(final TakePhotoFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout, so a layout without
    // these views fails at bind time.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.jkcamero_view, "field 'mCameraView'", JKCameraView.class);
    view = Utils.findRequiredView(source, R.id.ly_message, "field 'mLyTipMessage' and method 'onClick'");
    target.mLyTipMessage = Utils.castView(view, R.id.ly_message, "field 'mLyTipMessage'", LinearLayout.class);
    viewLyMessage = view;
    // The debouncing listener drops rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mLyTipMessage = null;

    viewLyMessage.setOnClickListener(null);
    viewLyMessage = null;
  }
}
