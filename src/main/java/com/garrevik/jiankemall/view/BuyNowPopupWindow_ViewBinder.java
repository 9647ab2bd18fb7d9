/*
 * ButterKnife binder for BuyNowPopupWindow; bind wraps target, finder and source in a
 * BuyNowPopupWindow_ViewBinding returned as the Unbinder.
 */
package com.garrevik.jiankemall.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyNowPopupWindow_ViewBinder implements ViewBinder<BuyNowPopupWindow> {
    @Override
    public Unbinder bind(Finder finder, BuyNowPopupWindow target, Object source) {
        return new BuyNowPopupWindow_ViewBinding<>(target, finder, source);
    }
}
