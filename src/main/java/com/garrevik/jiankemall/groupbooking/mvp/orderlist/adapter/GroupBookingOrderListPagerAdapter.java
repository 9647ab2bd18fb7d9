/*
 * Builds the order list pager from four list fragments, one per status filter string passed to
 * newInstance. The order of the addFragment calls fixes each page index, so index 0 gets "all" and
 * index 3 gets "groupFail".
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.adapter;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.GroupBookingOrderListFragment;

public class GroupBookingOrderListPagerAdapter extends BaseFragmentPagerAdapter {

    public GroupBookingOrderListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        addFragment(GroupBookingOrderListFragment.newInstance("all"));
        addFragment(GroupBookingOrderListFragment.newInstance("grouping"));
        addFragment(GroupBookingOrderListFragment.newInstance("groupSuccess"));
        addFragment(GroupBookingOrderListFragment.newInstance("groupFail"));
    }
}
