/*
 * Connects DetailsFragment to its inflated layout: the constructor looks up seven views by id,
 * stores them in the fragment's fields and wires two text views to the fragment's onViewClicked,
 * while unbind reverses all of it. The two clickable views are also kept in this object's own
 * fields, so unbind can still detach their listeners after the fragment's fields are nulled.
 * unbind works only once, because it clears target and a second call throws.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class DetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private DetailsFragment target;

  /**
   * Held here so unbind can still reach the view to remove its click listener.
   */
  private View specificationDetailsPdTvView;

  private View graphicDetailsPdTvView;

  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    target.mDetailsLy = Utils.findRequiredViewAsType(source, R.id.ly_details_pd, "field 'mDetailsLy'", LinearLayout.class);
    View view;
    // A required lookup throws, naming this description, if the layout lacks the id, so a removed
    // view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_specification_details_pd, "field 'mSpecificationDetailsPdTv' and method 'onViewClicked'");
    target.mSpecificationDetailsPdTv = Utils.castView(view, R.id.tv_specification_details_pd, "field 'mSpecificationDetailsPdTv'", TextView.class);
    specificationDetailsPdTvView = view;
    // Both text views call the same onViewClicked, which can tell them apart by the clicked view's
    // id; the debouncing listener drops clicks that follow one another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_graphic_details_pd, "field 'mGraphicDetailsPdTv' and method 'onViewClicked'");
    target.mGraphicDetailsPdTv = Utils.castView(view, R.id.tv_graphic_details_pd, "field 'mGraphicDetailsPdTv'", TextView.class);
    graphicDetailsPdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNodataDetailsPdLy = Utils.findRequiredViewAsType(source, R.id.ly_nodata_details_pd, "field 'mNodataDetailsPdLy'", LinearLayout.class);
    target.mSpecificationDetailsPdFly = Utils.findRequiredViewAsType(source, R.id.fly_specification_details_pd, "field 'mSpecificationDetailsPdFly'", FrameLayout.class);
    target.mGraphicDetailsPdLy = Utils.findRequiredViewAsType(source, R.id.ly_graphic_details_pd, "field 'mGraphicDetailsPdLy'", LinearLayout.class);
    target.mGraphicDetailsPdSv = Utils.findRequiredViewAsType(source, R.id.sv_graphic_details_pd, "field 'mGraphicDetailsPdSv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    // Reading target into a local first lets this.target be cleared before the fragment's fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsLy = null;
    target.mSpecificationDetailsPdTv = null;
    target.mGraphicDetailsPdTv = null;
    target.mNodataDetailsPdLy = null;
    target.mSpecificationDetailsPdFly = null;
    target.mGraphicDetailsPdLy = null;
    target.mGraphicDetailsPdSv = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener objects.
    specificationDetailsPdTvView.setOnClickListener(null);
    specificationDetailsPdTvView = null;
    graphicDetailsPdTvView.setOnClickListener(null);
    graphicDetailsPdTvView = null;
  }
}
