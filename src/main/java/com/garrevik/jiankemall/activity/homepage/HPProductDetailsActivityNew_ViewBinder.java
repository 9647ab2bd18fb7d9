/*
 * Returns a new HPProductDetailsActivityNew_ViewBinding for the target and source, which lets
 * ButterKnife bind the activity's annotated views and click handler.
 */
package com.garrevik.jiankemall.activity.homepage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HPProductDetailsActivityNew_ViewBinder implements ViewBinder<HPProductDetailsActivityNew> {
  @Override public Unbinder bind(Finder finder, HPProductDetailsActivityNew target, Object source) {
    return new HPProductDetailsActivityNew_ViewBinding<>(target, finder, source);
  }
}
