/*
 * Shows orders on two ViewPager pages, normal orders at index 0 and group orders at index 1, with
 * two tab TextViews whose selected state follows the current page. initView decides whether to
 * show a notification-permission tip and registers the activity as page listener. initData reads
 * intent extras to pick the starting page and the order type handed to that page's fragment. Tab
 * taps and swipes both end in updateTabSelection. Back press sends an analytics event, unregisters
 * the listener, and then either clears the activity stack down to the main screen or finishes this
 * one.
 */
package com.garrevik.jiankemall.groupbooking.mvp.jkorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.jkorder.fragment.JKGBOrderListFragment;
import com.garrevik.jiankemall.groupbooking.mvp.jkorder.fragment.JKOrderListFragment;

public class JKOrderListActivity extends BaseMVPActivity implements ViewPager.OnPageChangeListener {

    @BindView(R2.id.vp_order_list)
    ViewPager           mOrderListVp;
    @BindView(R2.id.tv_order_normal)
    TextView            mTabNormal;
    @BindView(R2.id.tv_order_group)
    TextView            mTabGroup;
    @BindView(R2.id.ll_notification_tip)
    LinearLayout        llNotificationTip;

    private OrderListPagerAdapter adapter;
    /**
     * Defaults to true and is replaced by the "isBackToMain" intent extra in initData.
     */
    private boolean backToMain = true;

    @Override
    public int getContentViewId() {
        return R.layout.jk_activity_order_list;
    }

    @OnClick({R2.id.tv_order_normal, R2.id.tv_order_group, R2.id.iv_back,
            R2.id.tv_tip_detail, R2.id.tv_tip_open, R2.id.iv_close_tip, R2.id.iv_call})
    public void onClickView(View v) {
        // One handler serves every bound view, told apart by comparing the view id with R ids.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_order_normal) {
            AnalyticsHelper.trackEventAll("click_combineorderlist_mynormalorder",null);
            // Tapping the tab that is already selected still logs the click but leaves the page
            // unchanged.
            if (mTabNormal.isSelected()) {
                return;
            }
            updateTabSelection(0);
            // Changing the page also fires onPageSelected, which sets the same tab selection
            // again.
            mOrderListVp.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_order_group) {
            AnalyticsHelper.trackEventAll("click_combineorderlist_mygrouporder",null);
            if (mTabGroup.isSelected()) {
                return;
            }
            updateTabSelection(1);
            mOrderListVp.setCurrentItem(1);
        }else if (v.getId() == R.id.tv_tip_open||v.getId() == R.id.tv_tip_detail) {
            NotificationUtils.openNotificationSettings(this);
            AnalyticsHelper.trackEventAll("click_orderdetail_notification_gotoopen",null);
        }else if (v.getId() == R.id.iv_close_tip) {
            // The dismissal is stored in preferences before the tip is hidden.
            AppPreferences.markOrderNotificationClosed(this);
            llNotificationTip.setVisibility(View.GONE);
            AnalyticsHelper.trackEventAll("click_orderdetail_notification_close",null);
        }else if (v.getId() == R.id.iv_call) {// 拨打电话
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RemoteConfig.getProductPhone())));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        AnalyticsHelper.trackEventAll("brow_combineorderlist",null);
        // The tip appears only when notifications are disabled and the preference check passes;
        // otherwise it keeps the visibility set in the layout.
        if (!NotificationUtils.isNotificationEnabled()&& AppPreferences.isOrderNotificationNewMonth(this)) {
            llNotificationTip.setVisibility(View.VISIBLE);
        }
        // Registered here and removed again in onBackPressed.
        mOrderListVp.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        int orderListType = 0;
        int orderType = 0;
        // Without extras both values stay 0, which opens the normal-orders page with the default
        // order type.
        Bundle bundle = getIntent().getExtras();
        if(getIntent()!=null){
            backToMain = getIntent().getBooleanExtra("isBackToMain",true);
        }
        if (bundle != null) {
            orderListType = bundle.getInt("orderListType", 0);
            orderType = bundle.getInt("orderType",0);
        }
        // An existing adapter is reused rather than rebuilt.
        if (adapter == null) {
            adapter = new OrderListPagerAdapter(getFragmentManager());
        }
        // 0普通订单 1拼单/优选
        if (orderListType == 0) {
            // orderType goes only to the fragment on the starting page, and the other page gets 0.
            // Example: orderListType 1 with orderType 3 gives the normal fragment 0 and the group
            // fragment 3, and the pager opens on page 1.
            adapter.addFragment(JKOrderListFragment.newInstance(orderType));
            adapter.addFragment(JKGBOrderListFragment.newInstance(0));
        } else {
            adapter.addFragment(JKOrderListFragment.newInstance(0));
            adapter.addFragment(JKGBOrderListFragment.newInstance(orderType));
        }
        mOrderListVp.setAdapter(adapter);
        // The raw orderListType is used as the page index. ViewPager clamps it to the page range,
        // but updateTabSelection selects no tab for values other than 0 or 1.
        mOrderListVp.setCurrentItem(orderListType);
        updateTabSelection(orderListType);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 更新选中的TAB title
     */
    private void updateTabSelection(int index) {
        // Both tabs are cleared first, so index 0 or 1 leaves exactly one tab selected and any
        // other index leaves none.
        mTabNormal.setSelected(false);
        mTabGroup.setSelected(false);
        switch (index) {
            case 0:
                mTabNormal.setSelected(true);
                break;
            case 1:
                mTabGroup.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the user swipes between pages.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the analytics event and the stack handling below
        // still follow it.
        super.onBackPressed();
        AnalyticsHelper.trackEventAll("click_combineorderlist_back",null);
        if (mOrderListVp!=null){
            mOrderListVp.removeOnPageChangeListener(this);
        }

        try {
            if (backToMain){
                // The main screen class is found by name at runtime; if lookup fails, the
                // exception is printed and no other activities are finished.
                Class mainClass =  Class.forName("com.garrevik.jiankemall.activity.MainActivity");
                ActivityStackManager.getInstance().finishAllExcept(mainClass);
            }else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
