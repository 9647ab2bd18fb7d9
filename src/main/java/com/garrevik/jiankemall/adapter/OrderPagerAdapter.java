/*
 * Two fixed pages made by OrderListFragment.newInstance; the page position picks the type string
 * passed to it.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.OrderListFragment;

/**
 * Pages of the all-orders screen: the orders not yet completed (page 0) and the completed ones
 * (page 1), each an order list of that type.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives "unCompleted" and any other position gives "completed"; getCount keeps
        // positions to 0 and 1.
        return OrderListFragment.newInstance(position == 0 ? "unCompleted" : "completed");
    }

    @Override
    public int getCount() {
        return 2;
    }
}
