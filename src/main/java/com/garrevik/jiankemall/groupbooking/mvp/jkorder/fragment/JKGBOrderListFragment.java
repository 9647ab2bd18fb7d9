/*
 * Group-booking order list with four fixed tab titles over a GroupBookingOrderListPagerAdapter. It
 * sends an analytics event when the page opens and each time a tab is checked. newInstance stores
 * the starting tab index under "orderType", which the base class reads in initData.
 */
package com.garrevik.jiankemall.groupbooking.mvp.jkorder.fragment;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.adapter.GroupBookingOrderListPagerAdapter;

import java.util.HashMap;

/**
 * 拼团订单列表
 */
public class JKGBOrderListFragment extends JKBaseOrderListFragment {

    private GroupBookingOrderListPagerAdapter pagerAdapter;

    public static JKGBOrderListFragment newInstance(int orderType) {
        JKGBOrderListFragment fragment = new JKGBOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        addTab("全部");
        addTab("进行中");
        addTab("成功");
        addTab("失败");
        // Runs after super.initView, so the adapter is already on the pager when the strip is
        // built.
        setupTabs(0);
        AnalyticsHelper.trackEventAll("brow_grouporderlist", new HashMap<String, Object>());
    }

    @Override
    public void onTabCheck(int position) {
        super.onTabCheck(position);
        // Logs the checked tab's title; an index past the four titles logs "".
        AnalyticsHelper.trackEventWithParam("click_grouporderlist_ordercategory", "type", getTabTitle(position));
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The adapter outlives a destroyed view and is put back on each new pager. An offscreen
        // limit equal to its page count keeps every page alive once created.
        if (pagerAdapter == null) {
            pagerAdapter = new GroupBookingOrderListPagerAdapter(getChildFragmentManager());
        }
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }
}
