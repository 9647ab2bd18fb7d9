/*
 * Assigns DiseaseCategoryFragment's two RecyclerView fields from the source view by id; each
 * lookup fails with the field's name when the view is missing or is not a RecyclerView. unbind
 * clears both fields and can run only once, because a second call throws IllegalStateException.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class DiseaseCategoryFragment_ViewBinding implements Unbinder {
  private DiseaseCategoryFragment target;

  public DiseaseCategoryFragment_ViewBinding(DiseaseCategoryFragment target, View source) {
    this.target = target;

    target.mCategoryRv = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mCategoryRv'", RecyclerView.class);
    target.mSubCategoryRv = Utils.findRequiredViewAsType(source, R.id.rv_category_sub, "field 'mSubCategoryRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiseaseCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryRv = null;
    target.mSubCategoryRv = null;
  }
}
