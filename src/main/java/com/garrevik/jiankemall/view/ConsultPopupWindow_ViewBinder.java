/*
 * ButterKnife binder for ConsultPopupWindow; bind wraps target, finder and source in a
 * ConsultPopupWindow_ViewBinding returned as the Unbinder.
 */
package com.garrevik.jiankemall.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultPopupWindow_ViewBinder implements ViewBinder<ConsultPopupWindow> {
    @Override
    public Unbinder bind(Finder finder, ConsultPopupWindow target, Object source) {
        return new ConsultPopupWindow_ViewBinding<>(target, finder, source);
    }
}
