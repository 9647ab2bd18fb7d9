/*
 * Butter Knife view binder for ProductInformationFragment: bind passes straight to createUnbinder,
 * which returns a new ProductInformationFragmentUnbinder built from the target, the finder and the
 * source.
 */
package com.garrevik.jiankemall.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductInformationFragment_ViewBinder
    implements ViewBinder<ProductInformationFragment> {
  @Override public Unbinder bind(Finder finder, ProductInformationFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ProductInformationFragment target, Object source) {
    return new ProductInformationFragmentUnbinder<>(target, finder, source);
  }
}
