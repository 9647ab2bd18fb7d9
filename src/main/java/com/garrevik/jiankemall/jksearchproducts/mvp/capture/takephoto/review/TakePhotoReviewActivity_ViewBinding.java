/*
 * Connects the review activity's picture view and OK button to its layout. The constructor looks
 * up both views, which must exist, stores the picture in the activity's field and routes OK clicks
 * through a debouncing listener to the activity's onClick. unbind clears these references and the
 * listener.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.review;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class TakePhotoReviewActivity_ViewBinding implements Unbinder {
  private TakePhotoReviewActivity target;

  private View okView;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is not in the layout, so the
   * layout must contain both views.
   */
  public TakePhotoReviewActivity_ViewBinding(final TakePhotoReviewActivity target, View source) {
    this.target = target;

    View view;
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onClick'");
    okView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoReviewActivity target = this.target;
    // Each binding can be unbound once only. A second call throws, because target was set to null
    // on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPicture = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
