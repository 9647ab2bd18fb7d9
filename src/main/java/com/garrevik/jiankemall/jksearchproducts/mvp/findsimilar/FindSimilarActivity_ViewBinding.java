/*
 * Assigns the activity's list field from the view with id lv_similar_product and clears it again
 * on unbind.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.environment.view.ListViewInScrollView;
import com.garrevik.jiankemall.jksearchproducts.R;

public class FindSimilarActivity_ViewBinding implements Unbinder {
  private FindSimilarActivity target;

  public FindSimilarActivity_ViewBinding(FindSimilarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type.
    target.mSimilarProductLv = Utils.findRequiredViewAsType(source, R.id.lv_similar_product, "field 'mSimilarProductLv'", ListViewInScrollView.class);
  }

  @Override
  public void unbind() {
    FindSimilarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.mSimilarProductLv = null;
  }
}
