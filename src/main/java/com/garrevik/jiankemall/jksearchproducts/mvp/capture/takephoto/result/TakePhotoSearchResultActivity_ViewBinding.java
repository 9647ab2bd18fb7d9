/*
 * Wires TakePhotoSearchResultActivity to its layout in ButterKnife's binding form. The constructor
 * looks up each required view, stores it in the activity's field, and routes clicks on the photo
 * and retake views to the activity's onClick. unbind reverses this by clearing the fields and
 * listeners, and may run only once.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class TakePhotoSearchResultActivity_ViewBinding implements Unbinder {
  private TakePhotoSearchResultActivity target;

  /**
   * Both clickable views are kept here so unbind can remove their listeners.
   */
  private View photoView;

  private View rephotoView;

  public TakePhotoSearchResultActivity_ViewBinding(final TakePhotoSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string naming the field
    // and method goes into the error message.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    photoView = view;
    // The debouncing listener drops taps that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGvResult = Utils.findRequiredViewAsType(source, R.id.gv_result, "field 'mGvResult'", GridView.class);
    target.mLyResultRoot = Utils.findRequiredView(source, R.id.ly_result_root, "field 'mLyResultRoot'");
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mLyErrorRoot = Utils.findRequiredView(source, R.id.ly_error_root, "field 'mLyErrorRoot'");
    target.mLyNullData = Utils.findRequiredView(source, R.id.ly_null_data, "field 'mLyNullData'");
    view = Utils.findRequiredView(source, R.id.tv_rephoto, "method 'onClick'");
    rephotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoSearchResultActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mGvResult = null;
    target.mLyResultRoot = null;
    target.mIvTopBg = null;
    target.mLyErrorRoot = null;
    target.mLyNullData = null;

    photoView.setOnClickListener(null);
    photoView = null;
    rephotoView.setOnClickListener(null);
    rephotoView = null;
  }
}
