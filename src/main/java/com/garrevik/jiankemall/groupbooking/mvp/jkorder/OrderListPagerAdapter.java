/*
 * Supplies fragment pages to the order ViewPager; the activity fills it with addFragment, and
 * initFragment only delegates to the parent.
 */
package com.garrevik.jiankemall.groupbooking.mvp.jkorder;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;

public class OrderListPagerAdapter extends BaseFragmentPagerAdapter {

    public OrderListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
    }

}
