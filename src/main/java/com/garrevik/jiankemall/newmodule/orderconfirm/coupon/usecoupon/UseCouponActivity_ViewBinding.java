/*
 * Connects UseCouponActivity's view fields and click handling to its layout. The constructor finds
 * each required view by ID under the given root, casts it into the activity's field, and gives
 * four views a debouncing click listener that forwards to the activity's onClick. unbind reverses
 * this by clearing the fields and detaching the listeners, and it may be called only once.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class UseCouponActivity_ViewBinding implements Unbinder {

    private UseCouponActivity target;

    /**
     * Kept only so unbind can detach the listeners; the OK and reset buttons have no activity
     * field.
     */
    private View backView;
    private View editView;
    private View discountAmountOkView;
    private View discountAmountResetView;

    public UseCouponActivity_ViewBinding(UseCouponActivity target) {
        // Searches from the window's decor view, so the activity must already have set its content
        // view, or findRequiredView throws for the first missing ID.
        this(target, target.getWindow().getDecorView());
    }

    public UseCouponActivity_ViewBinding(final UseCouponActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backView = view;
        // The debouncing listener drops a click that follows another too quickly, and every
        // listener here calls the same onClick, which must tell the views apart by ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn' and method 'onClick'");
        target.editBtn = Utils.castView(view, R.id.btn_edit, "field 'editBtn'", Button.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.useCouponLv = Utils.findRequiredViewAsType(source, R.id.lv_use_coupon, "field 'useCouponLv'", ListView.class);
        target.discountAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'discountAmountTv'", TextView.class);
        // No activity field is assigned; this view is bound only for its click.
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_ok, "method 'onClick'");
        discountAmountOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_reset, "method 'onClick'");
        discountAmountResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UseCouponActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.editBtn = null;
        target.useCouponLv = null;
        target.discountAmountTv = null;

        // Removing the listeners stops these views from holding references back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        editView.setOnClickListener(null);
        editView = null;
        discountAmountOkView.setOnClickListener(null);
        discountAmountOkView = null;
        discountAmountResetView.setOnClickListener(null);
        discountAmountResetView = null;
    }
}
