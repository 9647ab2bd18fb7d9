/*
 * Looks up JKBaseOrderListFragment's tab layout and pager by id in the given root view and assigns
 * them to the fragment. unbind nulls both fields. It nulls target first, so a second unbind throws
 * IllegalStateException instead of clearing the fields again.
 */
package com.garrevik.jiankemall.groupbooking.mvp.jkorder.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view.JKOrderTabLayout;

public class JKBaseOrderListFragment_ViewBinding implements Unbinder {
    private JKBaseOrderListFragment target;

    public JKBaseOrderListFragment_ViewBinding(JKBaseOrderListFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.lyt_tab_order, "field 'mTabLayout'", JKOrderTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        JKBaseOrderListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
