/*
 * Binds CouponPopupWindow's close button, coupon list container, sheet background and dim area
 * onto the window's fields. Clicks on the close button and the dim area go to the window's
 * onClick. unbind releases them and may be called only once.
 */
package com.garrevik.jiankemall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garrevik.jiankemall.R;

/**
 * Butter Knife binder for CouponPopupWindow: its close button, coupon list, sheet and dim area;
 * clicks on the close button and the dim area go to target.onClick.
 */
public class CouponPopupWindow_ViewBinding<T extends CouponPopupWindow> implements Unbinder {
    protected T target;
    private View closeCouponView;
    private View btnClickDismissView;

    public CouponPopupWindow_ViewBinding(T target, View source) {
        this(target, Finder.VIEW, source);
    }

    /**
     * findRequiredView throws if an id is missing, so the layout must contain all four ids.
     */
    public CouponPopupWindow_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        closeCouponView = finder.findRequiredView(source, R.id.close_coupon, "field 'closeCoupon' and method 'onClick'");
        target.closeCoupon = (ImageView) closeCouponView;
        closeCouponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The coupon list container and the sheet background take no clicks, so only their fields
        // are set.
        target.llGetCoupon = (LinearLayout) finder.findRequiredView(source, R.id.ll_get_coupon, "field 'llGetCoupon'");
        target.bgShare = (LinearLayout) finder.findRequiredView(source, R.id.bg_share, "field 'bgShare'");
        btnClickDismissView = finder.findRequiredView(source, R.id.btn_click_dismiss, "field 'btnClickDismiss' and method 'onClick'");
        target.btnClickDismiss = btnClickDismissView;
        btnClickDismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeCoupon = null;
        target.llGetCoupon = null;
        target.bgShare = null;
        target.btnClickDismiss = null;
        // Only the two clickable views had listeners, so only those two are cleared.
        closeCouponView.setOnClickListener(null);
        closeCouponView = null;
        btnClickDismissView.setOnClickListener(null);
        btnClickDismissView = null;
    }
}
