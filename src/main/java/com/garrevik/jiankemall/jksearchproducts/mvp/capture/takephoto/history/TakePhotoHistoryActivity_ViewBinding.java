/*
 * Connects the activity's annotated view fields to views found under a source view and disconnects
 * them later. The constructor looks up both required views and assigns them; unbind clears the
 * target and both fields, and a second unbind throws IllegalStateException.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.history;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class TakePhotoHistoryActivity_ViewBinding implements Unbinder {
  private TakePhotoHistoryActivity target;

  public TakePhotoHistoryActivity_ViewBinding(TakePhotoHistoryActivity target, View source) {
    this.target = target;

    target.mLyNullData = Utils.findRequiredView(source, R.id.ly_null_data, "field 'mLyNullData'");
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_history, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    TakePhotoHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyNullData = null;
    target.mGridView = null;
  }
}
