/*
 * Connects a DoctorSearchResultSortAspectView to its inflated layout: the constructor looks up
 * rv_aspect into mAspectRv and routes view_out clicks to onClickView through a debouncing listener
 * that ignores rapid repeat taps. unbind drops the target and the click listener and works once; a
 * second call throws IllegalStateException.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorSearchResultSortAspectView_ViewBinding implements Unbinder {
  private DoctorSearchResultSortAspectView target;

  private View viewOut;

  public DoctorSearchResultSortAspectView_ViewBinding(final DoctorSearchResultSortAspectView target,
      View source) {
    this.target = target;

    View view;
    target.mAspectRv = Utils.findRequiredViewAsType(source, R.id.rv_aspect, "field 'mAspectRv'", RecyclerView.class);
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
    DoctorSearchResultSortAspectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAspectRv = null;

    // The listener is removed before the field is nulled so view_out no longer holds the captured
    // target.
    viewOut.setOnClickListener(null);
    viewOut = null;
  }
}
