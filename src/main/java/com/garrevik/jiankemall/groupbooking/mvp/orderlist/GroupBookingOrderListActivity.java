/*
 * Hosts the group-booking order list as four tabs in a ViewPager, one fragment page per tab, on
 * top of the shared order-list base activity. The tab to open comes from the intent's orderType
 * extra, both on first launch and when a new intent reaches an existing instance. Tab clicks move
 * the pager, and swipes reselect the tab. The activity registers itself as the page listener in
 * setupViewPager and removes itself in onDestroy.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.adapter.GroupBookingOrderListPagerAdapter;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.OrderListBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 拼团订单列表(带切换分类)
 */
public class GroupBookingOrderListActivity extends OrderListBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Tab order fixes the index used everywhere: 0 to 3, which is also used as the orderType extra
     * and the pager position.
     */
    List<String> tabTitles;

    private GroupBookingOrderListPagerAdapter pagerAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int orderType = intent.getIntExtra("orderType", 0);
            // orderType doubles as the page index, and the cast expects the adapter page at that
            // index to be a GroupBookingOrderListFragment.
            if (getCurrentTab() == orderType) {
                ((GroupBookingOrderListFragment) pagerAdapter.getItem(orderType)).reloadFirstPage();
            } else {
                selectTab(orderType);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("进行中");
        tabTitles.add("成功");
        tabTitles.add("失败");
        setTabs(tabTitles, mContext.getResources().getColor(R.color.color_red_ff4a4a));
        setJKTitleText("拼团订单");
        AnalyticsHelper.trackEventAll("brow_grouporderlist",new HashMap());
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // A missing extra defaults to index 0, the first tab.
            int type = getIntent().getIntExtra("orderType", 0);
            selectTab(type);
        }
    }

    @Override
    protected void setupViewPager() {
        super.setupViewPager();
        // The adapter is created once and reused if setupViewPager runs again.
        if (pagerAdapter == null) {
            pagerAdapter = new GroupBookingOrderListPagerAdapter(getFragmentManager());
        }
        mViewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every tab's fragment in memory once loaded, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onTabCheck(int checkedIndex) {
        super.onTabCheck(checkedIndex);
        mViewPager.setCurrentItem(checkedIndex);
        // tabTitles is indexed directly, so checkedIndex must lie between 0 and 3.
        AnalyticsHelper.trackEventWithParam("click_grouporderlist_ordercategory","type",tabTitles.get(checkedIndex));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar in step when the user swipes between pages.
        selectTab(position);
    }

}
