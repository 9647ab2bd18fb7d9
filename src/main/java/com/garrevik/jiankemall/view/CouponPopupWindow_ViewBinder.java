/*
 * ButterKnife binder for CouponPopupWindow; bind wraps target, finder and source in a
 * CouponPopupWindow_ViewBinding returned as the Unbinder.
 */
package com.garrevik.jiankemall.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponPopupWindow_ViewBinder implements ViewBinder<CouponPopupWindow> {
    @Override
    public Unbinder bind(Finder finder, CouponPopupWindow target, Object source) {
        return new CouponPopupWindow_ViewBinding<>(target, finder, source);
    }
}
