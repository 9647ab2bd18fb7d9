/*
 * Supplies the order screen's tabs as five OrderListFragment pages, in the order all, waitPay,
 * waitDelivery, waitReceiving and waitEvaluate. Each fragment is created with its status string.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.adapter;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.OrderListFragment;

public class OrderListPagerAdapter extends BaseFragmentPagerAdapter {

    public OrderListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected void initFragment() {
        // The base setup runs before any fragment is added.
        super.initFragment();

        addFragment(OrderListFragment.newInstance("all"));
        addFragment(OrderListFragment.newInstance("waitPay"));
        addFragment(OrderListFragment.newInstance("waitDelivery"));
        addFragment(OrderListFragment.newInstance("waitReceiving"));
        addFragment(OrderListFragment.newInstance("waitEvaluate"));
    }
}
