/*
 * Shows a tab strip and a ViewPager of order lists and keeps the two in step. Subclasses add
 * titles with addTab, build the strip with setupTabs and set an adapter in initAdapter, which
 * initView runs before it attaches the page listener. A swipe goes through onPageSelected and
 * selectTab, and a tab tap comes back through onTabCheck; both end by moving the pager. The first
 * tab comes from the "orderType" argument.
 */
package com.garrevik.jiankemall.groupbooking.mvp.jkorder.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.BaseMVPFragment;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view.JKOrderTabLayout;

import java.util.ArrayList;
import java.util.List;

public class JKBaseOrderListFragment extends BaseMVPFragment implements ViewPager.OnPageChangeListener, JKOrderTabLayout.OnTabCheckListener {
    /**
     * Package-private rather than private, so the binding class in the same package can assign it.
     */
    @BindView(R2.id.lyt_tab_order)
    JKOrderTabLayout mTabLayout;
    @BindView(R2.id.vp_order)
    protected ViewPager mViewPager;

    private List<String> tabTitles;

    @Override
    public int getContentViewId() {
        return R.layout.ordersettlement_activity_base_order_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initAdapter();
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle data = getArguments();
        if (data != null) {
            // A Bundle without the key selects tab 0; with no arguments at all, nothing is
            // selected here.
            selectTab(data.getInt("orderType", 0));
        }
    }

    /**
     * Subclass hook, run inside initView before the page listener is attached.
     */
    protected void initAdapter() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    ///////////////////////////////////////////////////
    ////////// Tabs

    public void addTab(String tabTitle) {
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        }
        tabTitles.add(tabTitle);
    }

    protected void setupTabs(int initalCount) {
        if (mTabLayout != null) {
            mTabLayout.setTabs(tabTitles, initalCount);
            mTabLayout.setOnTabCheckListener(this);
        }
    }

    protected void selectTab(int position) {
        if (mTabLayout != null) {
            mTabLayout.setTabSelected(position);
        }
        // Runs even when the tab layout is gone, so the pager still moves.
        onTabCheck(position);

    }

    @Override
    public void onTabCheck(int position) {
        mViewPager.setCurrentItem(position);
    }

    protected String getTabTitle(int position) {
        // An empty or null list, or an index at or past the size, gives "" instead of throwing.
        if (CollectionUtils.isListNotEmpty(tabTitles) && position < tabTitles.size()) {
            return tabTitles.get(position);
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        if (mTabLayout != null) {
            mTabLayout.clearTabs();
            mTabLayout = null;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // Without this reset, the next view's initView would append its titles after the old ones.
        tabTitles = null;
        super.onDestroyView();

    }
}
