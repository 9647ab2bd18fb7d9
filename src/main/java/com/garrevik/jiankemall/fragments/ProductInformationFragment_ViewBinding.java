/*
 * Binds ProductInformationFragment's coupon row and its three coupon texts by id, and routes
 * debounced clicks on the row to target.onClick(). The binding keeps the target and the row view
 * so that unbind() can clear the fragment's fields and the listener. unbind may run only once.
 */
package com.garrevik.jiankemall.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garrevik.jiankemall.R;

/**
 * Butter Knife binder for ProductInformationFragment: its coupon row and names; a click on the row goes to target.onClick().
 */
public class ProductInformationFragment_ViewBinding<T extends ProductInformationFragment> implements Unbinder {
    protected T target;
    private View llCouponView;

    public ProductInformationFragment_ViewBinding(T target, View source) {
        // The View form looks the ids up inside the given view.
        this(target, Finder.VIEW, source);
    }

    public ProductInformationFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView throws, naming the field and the method, when the id is missing, so a
        // layout without llCoupon fails at bind time.
        llCouponView = finder.findRequiredView(source, R.id.llCoupon, "field 'llCoupon' and method 'onClick'");
        target.llCoupon = (LinearLayout) llCouponView;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a fast
        // double tap calls onClick() once.
        llCouponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.tvCoupon1 = (TextView) finder.findRequiredView(source, R.id.tvCoupon1, "field 'tvCoupon1'");
        target.tvCoupon2 = (TextView) finder.findRequiredView(source, R.id.tvCoupon2, "field 'tvCoupon2'");
        target.tvCoupon3 = (TextView) finder.findRequiredView(source, R.id.tvCoupon3, "field 'tvCoupon3'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCoupon = null;
        target.tvCoupon1 = null;
        target.tvCoupon2 = null;
        target.tvCoupon3 = null;
        // The listener is removed so the row no longer holds the binding or its target.
        llCouponView.setOnClickListener(null);
        llCouponView = null;
    }
}
