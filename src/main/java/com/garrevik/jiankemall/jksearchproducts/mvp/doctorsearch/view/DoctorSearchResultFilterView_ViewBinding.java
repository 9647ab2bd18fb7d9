/*
 * Binds the free and expert chips of DoctorSearchResultFilterView and sends taps on either to
 * onClickView; unbind clears the fields and detaches both listeners.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorSearchResultFilterView_ViewBinding implements Unbinder {
  private DoctorSearchResultFilterView target;

  private View freeView;

  private View expertView;

  public DoctorSearchResultFilterView_ViewBinding(final DoctorSearchResultFilterView target,
      View source) {
    this.target = target;

    View view;
    // Each id is looked up once and used both as the typed field and as the click source. A
    // missing view, or one that is not a TextView, fails here.
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'mFreeTv' and method 'onClickView'");
    target.mFreeTv = Utils.castView(view, R.id.tv_free, "field 'mFreeTv'", TextView.class);
    freeView = view;
    // Taps pass through a debouncing listener, which filters out clicks that arrive in rapid
    // succession, before reaching onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expert, "field 'mExpertTv' and method 'onClickView'");
    target.mExpertTv = Utils.castView(view, R.id.tv_expert, "field 'mExpertTv'", TextView.class);
    // The raw views are kept in expertView and freeView so that unbind can remove the listeners
    // set here.
    expertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorSearchResultFilterView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFreeTv = null;
    target.mExpertTv = null;

    freeView.setOnClickListener(null);
    freeView = null;
    expertView.setOnClickListener(null);
    expertView = null;
  }
}
