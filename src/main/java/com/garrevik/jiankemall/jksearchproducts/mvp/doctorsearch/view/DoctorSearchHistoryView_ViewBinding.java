/*
 * Connects DoctorSearchHistoryView to its layout: it binds the chip container and routes taps on
 * the delete icon to onClickView, and unbind reverses both.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorSearchHistoryView_ViewBinding implements Unbinder {
  private DoctorSearchHistoryView target;

  private View deleteView;

  public DoctorSearchHistoryView_ViewBinding(final DoctorSearchHistoryView target, View source) {
    this.target = target;

    View view;
    target.mHistoryContainer = Utils.findRequiredViewAsType(source, R.id.search_history_container, "field 'mHistoryContainer'", JKWarpLinearLayout.class);
    // The delete icon is kept in deleteView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickView'");
    deleteView = view;
    // The debouncing listener filters out clicks that arrive in rapid succession before passing a
    // tap on to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorSearchHistoryView target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryContainer = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
