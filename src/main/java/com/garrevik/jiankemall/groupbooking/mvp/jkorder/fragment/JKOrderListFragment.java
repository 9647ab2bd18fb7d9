/*
 * Main order list over an OrderListPagerAdapter, with five tabs. The fifth title depends on
 * RemoteConfig.isEvaluateShown at the time the view is built. Analytics go out on page view and on
 * each tab check. newInstance passes the starting index as "orderType" for the base class to
 * select.
 */
package com.garrevik.jiankemall.groupbooking.mvp.jkorder.fragment;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.adapter.OrderListPagerAdapter;

import java.util.HashMap;

/**
 * 订单列表
 */
public class JKOrderListFragment extends JKBaseOrderListFragment {

    private OrderListPagerAdapter pagerAdapter;

    public static JKOrderListFragment newInstance(int orderType) {
        JKOrderListFragment fragment = new JKOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        addTab("全部");
        addTab("待付款");
        addTab("待发货");
        addTab("待收货");
        // Read on every view build, so a config change shows up on the next rebuild; the tab count
        // stays five either way.
        if (RemoteConfig.isEvaluateShown()) {
            addTab("待评价");
        } else {
            addTab("已收货");
        }
        setupTabs(0);
        AnalyticsHelper.trackEventAll("brow_orderlist", new HashMap<String, Object>());
    }

    @Override
    public void onTabCheck(int position) {
        super.onTabCheck(position);
        // The logged type is the tab title text, taken from getTabTitle.
        AnalyticsHelper.trackEventWithParam("click_orderlist_ordercategory", "type", getTabTitle(position));
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Created once per fragment and reused when the view is rebuilt. The offscreen limit below
        // keeps all of its pages in memory.
        if (pagerAdapter == null) {
            pagerAdapter = new OrderListPagerAdapter(getChildFragmentManager());
        }
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

}
