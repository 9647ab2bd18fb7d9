/*
 * Fills DiseaseCategoryActivity's annotated fields with views found by id in the source view. Each
 * lookup fails with the quoted field name when the view is missing or has the wrong type. The
 * people tab, department tab, camera icon and search layout get click listeners that all call
 * target.onClick, which tells them apart by view id. unbind undoes all of this once, clearing the
 * fields and listeners; a second call throws.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class DiseaseCategoryActivity_ViewBinding implements Unbinder {
  private DiseaseCategoryActivity target;

  /**
   * These click-source views are kept only so that unbind can remove their listeners.
   */
  private View peopleTabView;

  private View departmentTabView;

  private View cameraView;

  private View searchView;

  public DiseaseCategoryActivity_ViewBinding(final DiseaseCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchWordTv = Utils.findRequiredViewAsType(source, R.id.tv_search_word, "field 'mSearchWordTv'", TextView.class);
    // A view that is both a field and a click source is found first and cast afterwards. Its
    // description names both uses, so a failed lookup points at each one.
    view = Utils.findRequiredView(source, R.id.lyt_people_typical, "field 'mPeopleLyt' and method 'onClick'");
    target.mPeopleLyt = Utils.castView(view, R.id.lyt_people_typical, "field 'mPeopleLyt'", LinearLayout.class);
    peopleTabView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPeopleTv = Utils.findRequiredViewAsType(source, R.id.tv_people_typical, "field 'mPeopleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_department_category, "field 'mDepartmentLyt' and method 'onClick'");
    target.mDepartmentLyt = Utils.castView(view, R.id.lyt_department_category, "field 'mDepartmentLyt'", LinearLayout.class);
    departmentTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.tv_department_category, "field 'mDepartmentTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_disease, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mIvCamera' and method 'onClick'");
    target.mIvCamera = Utils.castView(view, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search_disease, "field 'mIvSearch'", ImageView.class);
    // lyt_search has a click listener but no field, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.lyt_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiseaseCategoryActivity target = this.target;
    // target is cleared right after this check, so any later call fails here instead of reaching
    // the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchWordTv = null;
    target.mPeopleLyt = null;
    target.mPeopleTv = null;
    target.mDepartmentLyt = null;
    target.mDepartmentTv = null;
    target.mViewPager = null;
    target.mIvCamera = null;
    target.mIvSearch = null;

    peopleTabView.setOnClickListener(null);
    peopleTabView = null;
    departmentTabView.setOnClickListener(null);
    departmentTabView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
