/*
 * Base screen for order lists that pairs a JKOrderTabLayout strip with a ViewPager, both bound
 * from the layout by ButterKnife. initView calls the setupViewPager hook so a subclass can attach
 * its adapter, and setTabs registers this activity as the tab listener so taps reach onTabCheck.
 * Each tab helper checks the tab layout for null, because onDestroy clears and drops it; after
 * that they do nothing and getCurrentTab reports 0.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view.JKOrderTabLayout;

import java.util.List;

/**
 * 订单列表基类
 */
public class OrderListBaseActivity<T extends BasePresenter2> extends JKTitleBarBaseActivity<T> implements JKOrderTabLayout.OnTabCheckListener {

    @BindView(R2.id.lyt_tab_order)
    JKOrderTabLayout mTabLayout;
    @BindView(R2.id.vp_order)
    protected ViewPager mViewPager;

    @Override
    public int getChildrenViewId() {
        return R.layout.ordersettlement_activity_base_order_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after the parent's view setup, so the bound views exist when a subclass fills the
        // pager.
        setupViewPager();
    }


    protected void setupViewPager() {

    }

    protected void setTabs(List<String> tabTitles, int defaultSeletedPosition) {
        if (mTabLayout != null) {
            mTabLayout.setTabs(tabTitles, defaultSeletedPosition);
            // The listener is registered only here, so tabs set up any other way never report
            // taps.
            mTabLayout.setOnTabCheckListener(this);
        }
    }

    protected void selectTab(int index) {
        if (mTabLayout != null) {
            mTabLayout.setTabSelected(index);
        }
    }

    public int getCurrentTab() {
        if (null == mTabLayout) {
            // With no tab layout the first tab, index 0, is reported.
            return 0;
        }
        return mTabLayout.getCurrentIndex();
    }

    @Override
    protected void onDestroy() {
        if (mTabLayout != null) {
            mTabLayout.clearTabs();
            // Nulling the field makes the other tab helpers skip their work if they are called
            // during or after teardown.
            mTabLayout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onClickTitlBarBack() {
        onBackPressed();
    }

    @Override
    public void onTabCheck(int position) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The main activity class is looked up by name at runtime; if it cannot be found, the
            // exception is only printed and no other activities are finished.
            Class<?> clazz = Class.forName("com.garrevik.jiankemall.activity.MainActivity");
            // Closes every activity on the stack except the main one.
            ActivityStackManager.getInstance().finishAllExcept(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
