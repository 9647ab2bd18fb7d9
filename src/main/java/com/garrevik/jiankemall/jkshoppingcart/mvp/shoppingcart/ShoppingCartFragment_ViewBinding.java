/*
 * Binds the cart fragment's view fields to views found in source and routes seven clickable views
 * to target.onClick through debouncing listeners. The constructor needs every listed id in source;
 * a missing id or a view of the wrong type throws. unbind undoes the work: it clears target first,
 * nulls the fragment's fields, then detaches each stored click listener. A second unbind throws
 * IllegalStateException.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc.ShoppingCartErrorView;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ShoppingCartFragment target;

    /**
     * These seven views are kept only so unbind can remove their click listeners; the last two
     * have no field on the fragment.
     */
    private View viewTvMenu;
    private View viewMenuMore;
    private View viewTitleBarFloat;
    private View viewBackFloat;
    private View viewMenuFloat;
    private View viewGotoLogin;
    private View viewMenuClose;

    public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description in its message when the id is
        // missing or the view is not of the given type.
        target.mTitleBarRightMenuView = Utils.findRequiredViewAsType(source, R.id.lyt_menu_right_top, "field 'mTitleBarRightMenuView'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'mTvTitle'", TextView.class);
        // The view is found once and used for the field, for unbind and for the listener; castView
        // checks it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_titlebar_menu, "field 'mTvMenu' and method 'onClick'");
        target.mTvMenu = Utils.castView(view, R.id.tv_titlebar_menu, "field 'mTvMenu'", TextView.class);
        viewTvMenu = view;
        // DebouncingOnClickListener drops a click that follows too soon after one just handled.
        // Every listener here calls the same target.onClick, so the fragment tells the sources
        // apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_base_titlebar_menu_more, "field 'mMenuMoreIv' and method 'onClick'");
        target.mMenuMoreIv = Utils.castView(view, R.id.iv_base_titlebar_menu_more, "field 'mMenuMoreIv'", ImageView.class);
        viewMenuMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCartFyt = Utils.findRequiredViewAsType(source, R.id.fyt_cart, "field 'mCartFyt'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.lyt_title_bar, "field 'mTitleBarFloat' and method 'onClick'");
        // Kept as a plain View, so no cast is done.
        target.mTitleBarFloat = view;
        viewTitleBarFloat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitleFloat = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitleFloat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackFloat' and method 'onClick'");
        target.mIvBackFloat = Utils.castView(view, R.id.iv_back, "field 'mIvBackFloat'", ImageView.class);
        viewBackFloat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu, "field 'mTvMenuFloat' and method 'onClick'");
        target.mTvMenuFloat = Utils.castView(view, R.id.tv_menu, "field 'mTvMenuFloat'", TextView.class);
        viewMenuFloat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTipsView = Utils.findRequiredView(source, R.id.ly_shoppingcart_tips, "field 'mTipsView'");
        target.mPTRLv = Utils.findRequiredViewAsType(source, R.id.exlv_shoppingcart, "field 'mPTRLv'", JKPullToRefreshRecyclerview.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.shoppingcart_error_view, "field 'mErrorView'", ShoppingCartErrorView.class);
        target.mAddBuyTipsView = Utils.findRequiredView(source, R.id.ly_shoppingcart_addbuy, "field 'mAddBuyTipsView'");
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mShadowView = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadowView'");
        // Bound only for its click; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.rly_goto_login, "method 'onClick'");
        viewGotoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_base_titlebar_menu_close, "method 'onClick'");
        viewMenuClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShoppingCartFragment target = this.target;
        // A second unbind, or one after the target was cleared, throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a later unbind fails at the check above.
        this.target = null;

        target.mTitleBarRightMenuView = null;
        target.mTvTitle = null;
        target.mTvMenu = null;
        target.mMenuMoreIv = null;
        target.mCartFyt = null;
        target.mTitleBarFloat = null;
        target.mTvTitleFloat = null;
        target.mIvBackFloat = null;
        target.mTvMenuFloat = null;
        target.mTipsView = null;
        target.mPTRLv = null;
        target.mErrorView = null;
        target.mAddBuyTipsView = null;
        target.mAppBarLayout = null;
        target.mShadowView = null;

        // Removing the listeners drops the anonymous listeners, which hold the fragment through
        // target.
        viewTvMenu.setOnClickListener(null);
        viewTvMenu = null;
        viewMenuMore.setOnClickListener(null);
        viewMenuMore = null;
        viewTitleBarFloat.setOnClickListener(null);
        viewTitleBarFloat = null;
        viewBackFloat.setOnClickListener(null);
        viewBackFloat = null;
        viewMenuFloat.setOnClickListener(null);
        viewMenuFloat = null;
        viewGotoLogin.setOnClickListener(null);
        viewGotoLogin = null;
        viewMenuClose.setOnClickListener(null);
        viewMenuClose = null;
    }
}
