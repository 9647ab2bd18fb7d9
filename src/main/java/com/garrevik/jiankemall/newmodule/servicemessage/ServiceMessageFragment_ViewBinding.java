/*
 * Connects ServiceMessageFragment's @BindView fields and its @OnClick handler to views in the
 * inflated layout. The constructor looks up each required id under source, checks its type, and
 * assigns it to the fragment. It also attaches click listeners that forward to onViewClicked.
 * unbind reverses this: it clears the fields and listeners and may run only once.
 */
package com.garrevik.jiankemall.newmodule.servicemessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.basemodule.view.JKMenuMoreView;

public class ServiceMessageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ServiceMessageFragment target;
    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View view7f09044a;
    private View view7f0908ec;

    public ServiceMessageFragment_ViewBinding(final ServiceMessageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that message.
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.hp_error_view, "field 'mErrorView'", JKErrorView.class);
        target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mPullToRefreshView'", JKPullToRefreshRecyclerview.class);
        view = Utils.findRequiredView(source, R.id.iv_float, "field 'mIvFloat' and method 'onViewClicked'");
        target.mIvFloat = Utils.castView(view, R.id.iv_float, "field 'mIvFloat'", ImageView.class);
        view7f09044a = view;
        // DebouncingOnClickListener drops clicks that arrive too quickly after a previous one, so
        // rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvShoppingCartCount = Utils.findRequiredViewAsType(source, R.id.tv_shoppingcart_count, "field 'mTvShoppingCartCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_title, "field 'mLyTitle' and method 'onViewClicked'");
        target.mLyTitle = Utils.castView(view, R.id.ly_title, "field 'mLyTitle'", LinearLayout.class);
        view7f0908ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlMenuMore = Utils.findRequiredViewAsType(source, R.id.rl_menu_more, "field 'rlMenuMore'", RelativeLayout.class);
        target.mMenuMore = Utils.findRequiredViewAsType(source, R.id.menu_more, "field 'mMenuMore'", JKMenuMoreView.class);
        target.fytFloat = Utils.findRequiredViewAsType(source, R.id.fyt_float, "field 'fytFloat'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ServiceMessageFragment target = this.target;
        // A second unbind fails here instead of clearing already-null fields.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErrorView = null;
        target.mPullToRefreshView = null;
        target.mIvFloat = null;
        target.mTvShoppingCartCount = null;
        target.mLyTitle = null;
        target.rlMenuMore = null;
        target.mMenuMore = null;
        target.fytFloat = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // forward clicks to it.
        view7f09044a.setOnClickListener(null);
        view7f09044a = null;
        view7f0908ec.setOnClickListener(null);
        view7f0908ec = null;
    }
}
