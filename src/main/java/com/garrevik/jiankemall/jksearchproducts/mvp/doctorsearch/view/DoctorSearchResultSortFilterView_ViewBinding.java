/*
 * Connects a DoctorSearchResultSortFilterView to its inflated layout. The constructor writes the
 * two tag containers into the target's fields and gives three views a debounced listener that
 * calls target.onClickView. unbind reverses both steps and may run only once.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.jksearchproducts.R;

/**
 * Binds the filter panel's two tag grids and routes taps on the outside view, 重置 and 完成 to
 * onClickView (the raw id 2124, which onClickView has no branch for, names no view of the layout).
 */
public class DoctorSearchResultSortFilterView_ViewBinding implements Unbinder {
  private DoctorSearchResultSortFilterView target;

  private View viewOut;
  private View viewReset;
  private View viewDone;

  public DoctorSearchResultSortFilterView_ViewBinding(final DoctorSearchResultSortFilterView target,
      View source) {
    this.target = target;

    // Fails with the given description when the id is missing or the view has another type.
    target.mDoctorLevelFilterContainer = Utils.findRequiredViewAsType(source, R.id.wly_doctor_search_filter_level, "field 'mDoctorLevelFilterContainer'", JKWarpLinearLayout.class);
    target.mPriceFilterContainer = Utils.findRequiredViewAsType(source, R.id.wly_doctor_search_filter_price, "field 'mPriceFilterContainer'", JKWarpLinearLayout.class);
    viewOut = bindClick(source, R.id.view_out);
    viewReset = bindClick(source, R.id.tv_reset);
    viewDone = bindClick(source, R.id.tv_done);
  }

  /**
   * Returns the view so unbind can later remove its listener.
   */
  private View bindClick(View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Reads the target field at click time; unbind removes every listener, so no click reaches
        // a cleared target.
        target.onClickView(clickedView);
      }
    });
    return view;
  }

  @Override
  public void unbind() {
    DoctorSearchResultSortFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mDoctorLevelFilterContainer = null;
    target.mPriceFilterContainer = null;

    viewOut.setOnClickListener(null);
    viewOut = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
