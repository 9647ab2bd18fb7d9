/*
 * Connects OrderListBaseActivity's tab layout and pager fields to views in the inflated layout,
 * and clears them on unbind.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view.JKOrderTabLayout;

public class OrderListBaseActivity_ViewBinding implements Unbinder {
    private OrderListBaseActivity target;

    public OrderListBaseActivity_ViewBinding(OrderListBaseActivity target, View source) {
        this.target = target;

        // Required lookup: a view with this id and type must exist, and the quoted field name
        // appears in the failure message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.lyt_tab_order, "field 'mTabLayout'", JKOrderTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderListBaseActivity target = this.target;
        // A second unbind fails here because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
