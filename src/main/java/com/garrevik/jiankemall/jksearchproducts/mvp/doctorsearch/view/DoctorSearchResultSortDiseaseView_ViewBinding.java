/*
 * Connects a DoctorSearchResultSortDiseaseView to its layout: rv_department and rv_disease are
 * looked up into the view's two list fields, and view_out clicks are forwarded to onClickView
 * through a debouncing listener. unbind clears both fields and the click listener, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorSearchResultSortDiseaseView_ViewBinding implements Unbinder {
  private DoctorSearchResultSortDiseaseView target;

  private View viewOut;

  public DoctorSearchResultSortDiseaseView_ViewBinding(
      final DoctorSearchResultSortDiseaseView target, View source) {
    this.target = target;

    View view;
    target.mDepartmentRv = Utils.findRequiredViewAsType(source, R.id.rv_department, "field 'mDepartmentRv'", RecyclerView.class);
    target.mDiseaseRv = Utils.findRequiredViewAsType(source, R.id.rv_disease, "field 'mDiseaseRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_out, "method 'onClickView'");
    viewOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorSearchResultSortDiseaseView target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so only the first
    // unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDepartmentRv = null;
    target.mDiseaseRv = null;

    viewOut.setOnClickListener(null);
    viewOut = null;
  }
}
