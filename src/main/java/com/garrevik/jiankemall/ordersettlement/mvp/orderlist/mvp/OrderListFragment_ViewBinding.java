/*
 * Links OrderListFragment's error view to its layout: the constructor looks up
 * order_list_error_view in the root view, failing if it is missing or of another type, and unbind
 * clears the field.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.ordersettlement.R;

public class OrderListFragment_ViewBinding implements Unbinder {
    private OrderListFragment fragment;

    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.fragment = target;
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.order_list_error_view, "field 'mErrorView'", JKErrorView.class);
    }

    @Override
    public void unbind() {
        OrderListFragment fragment = this.fragment;
        // A second unbind throws, since the fragment reference is cleared the first time.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.mErrorView = null;
    }
}
