/*
 * Binds CollocationListActivity's three view fields to views found by id in source. It also sends
 * clicks on the cart icon to target.onClick through a debouncing listener. unbind clears those
 * fields and the listener, and can run once; a second call throws IllegalStateException.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class CollocationListActivity_ViewBinding implements Unbinder {
    private CollocationListActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View goShoppingCartView;

    public CollocationListActivity_ViewBinding(final CollocationListActivity target, View source) {
        this.target = target;

        View view;
        target.mExlvCollocation = Utils.findRequiredViewAsType(source, R.id.exlv_collocation, "field 'mExlvCollocation'", ExpandableListView.class);
        target.mTvCollocationTips = Utils.findRequiredViewAsType(source, R.id.tv_collocation_tips, "field 'mTvCollocationTips'", TextView.class);
        // Looked up as a plain View first, because the same view is needed both as the ImageView
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.iv_go_shopping_car, "field 'mIvGoShoppingCart' and method 'onClick'");
        target.mIvGoShoppingCart = Utils.castView(view, R.id.iv_go_shopping_car, "field 'mIvGoShoppingCart'", ImageView.class);
        goShoppingCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CollocationListActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExlvCollocation = null;
        target.mTvCollocationTips = null;
        target.mIvGoShoppingCart = null;

        goShoppingCartView.setOnClickListener(null);
        goShoppingCartView = null;
    }
}
