/*
 * Binds and unbinds the keyword TextView of DoctorSearchHistoryTagView.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorSearchHistoryTagView_ViewBinding implements Unbinder {
  private DoctorSearchHistoryTagView target;

  public DoctorSearchHistoryTagView_ViewBinding(DoctorSearchHistoryTagView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if tv_history_tag is missing or is not a TextView, so the chip
    // layout must contain one.
    target.mHistoryTagTv = Utils.findRequiredViewAsType(source, R.id.tv_history_tag, "field 'mHistoryTagTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorSearchHistoryTagView target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryTagTv = null;
  }
}
