/*
 * Order list screen with five fixed status tabs kept in step with a paged adapter, where a tab
 * index and its page index are the same number. selectTab updates the tab strip and title, then
 * onTabCheck moves the pager and logs an analytics event. Swiping to a page calls back into
 * selectTab. The starting tab comes from the intent's "orderType" extra, both at creation and when
 * a new intent reaches an existing instance.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.OrderListBaseActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.adapter.OrderListPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListActivity extends OrderListBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Tab titles in index order; selectTab and onTabCheck read from this list by position, so an
     * index outside 0..4 throws IndexOutOfBoundsException.
     */
    List<String> tabTitles;
    private OrderListPagerAdapter pagerAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Super runs first and clears only the tab layout, so the pager field is still set and its
        // page listener can be removed here.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int orderType = intent.getIntExtra("orderType", 0);
            // Skips reselecting when the requested tab is already shown, which avoids a repeated
            // title update, pager move and analytics event. For example, orderType 2 while tab 2
            // is selected does nothing.
            if (getCurrentTab() != orderType) {
                selectTab(orderType);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Swiping to page i selects tab i, which sets the pager to the item it already shows.
        selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void initView() {
        // super.initView has already set up the pager and its listener before the tab titles below
        // exist.
        super.initView();
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("待评价");
        // Tab 0 starts selected; initData may then move to the tab the intent requests.
        setTabs(tabTitles, 0);
        Map<String, String> map = new HashMap<>();
        AnalyticsHelper.trackEventAll("brow_orderlist", map);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // A missing extra defaults to 0, the first tab.
            selectTab(getIntent().getIntExtra("orderType", 0));
        }
    }


    @Override
    protected void setupViewPager() {
        super.setupViewPager();

        if (pagerAdapter == null) {
            // The adapter is created once and reused if setupViewPager runs again.
            pagerAdapter = new OrderListPagerAdapter(getFragmentManager());
        }
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, because the limit equals the page count.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void selectTab(int index) {
        super.selectTab(index);
        // The title is the tab name followed by the word for orders.
        setJKTitleText(tabTitles.get(index) + "订单");
        // Drives the pager and analytics from here, so selecting a tab in code has the same effect
        // as a tap.
        onTabCheck(index);
    }

    @Override
    public void onTabCheck(int position) {
        super.onTabCheck(position);
        mViewPager.setCurrentItem(position);
        // Logs the chosen category, with its tab title as the "type" parameter.
        AnalyticsHelper.trackEventWithParam("click_orderlist_ordercategory", "type", tabTitles.get(position));
    }

}
