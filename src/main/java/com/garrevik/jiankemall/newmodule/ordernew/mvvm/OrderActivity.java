/*
 * Builds the order list screen from the order_list_tabs string array: one OrderFragment per title,
 * each told its index, and one clickable TextView tab per title in the same order. The pager and
 * the tab row stay in step through onPageSelected, which recolours the tabs and scrolls the row to
 * the chosen one, while tab clicks only move the pager. The start page comes from the intent's
 * orderType, checked against the tab count.
 */
package com.garrevik.jiankemall.newmodule.ordernew.mvvm;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.newmodule.ordernew.adapter.ViewPagerAdapter;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的订单: one OrderFragment page per order type (0 all, 1 wait pay, 2 wait send, 3 wait receive,
 * 4 evaluate), with a tab row over the pager. The intent's "orderType" picks the first page.
 */
public class OrderActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.iv_menu)
    ImageView mMenuIv;
    @BindView(R.id.tv_red_point)
    TextView tv_red_point;
    @BindView(R.id.ly_tab)
    LinearLayout tabLy;
    @BindView(R.id.hsv_tab)
    HorizontalScrollView tabHsv;
    @BindView(R.id.vp_content)
    ViewPager contentVp;

    private Unbinder unbinder;
    private List<String> titleList;
    /**
     * Text colour of the selected tab; the others are black.
     */
    private int selectedColor = Color.parseColor("#539AD6");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        unbinder = ButterKnife.bind(this);
        mTitleTv.setText(R.string.order_list_title);
        titleList = Arrays.asList(getResources().getStringArray(R.array.order_list_tabs));
        int orderType = 0;
        if (getIntent().getExtras() != null) {
            orderType = getIntent().getExtras().getInt("orderType", 0);
        }
        // With five titles, an orderType of 7 or -1 falls back to the first page.
        if (orderType < 0 || orderType >= titleList.size()) {
            orderType = 0;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(OrderFragment.KEY_TAB_TITLE, i);
            fragment.setArguments(bundle);
            // The first page shown loads in onActivityCreated; the others load when they become visible.
            fragment.isFirstIn = i == orderType;
            fragmentList.add(fragment);
            // Tabs are added in page order, so a child's index in tabLy equals the page index that
            // selectTab and the click handler use.
            addTab(i);
        }
        // Every page is kept, so a page chosen later already has its view and loads when it becomes visible.
        contentVp.setOffscreenPageLimit(fragmentList.size());
        contentVp.setAdapter(new ViewPagerAdapter(getFragmentManager(), fragmentList, titleList));
        contentVp.addOnPageChangeListener(this);
        contentVp.setCurrentItem(orderType);
        // selectTab is called directly so the starting tab is highlighted even if the pager
        // reports no page change for it.
        selectTab(orderType);
    }

    private void addTab(final int position) {
        TextView tab = new TextView(this);
        tab.setText(titleList.get(position));
        tab.setGravity(Gravity.CENTER);
        // Padding values are in pixels, so tab spacing varies with screen density.
        tab.setPadding(30, 20, 30, 20);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is highlighted later, by onPageSelected, not here.
                contentVp.setCurrentItem(position);
            }
        });
        tabLy.addView(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabLy.getChildCount(); i++) {
            // Every child of tabLy is cast to TextView, so the row must hold only these tabs.
            TextView tab = (TextView) tabLy.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : Color.BLACK);
        }
        View tab = tabLy.getChildAt(position);
        if (tab != null) {
            // Scrolls so the chosen tab's left edge is at the start of the row; before layout its
            // left is 0.
            tabHsv.smoothScrollTo(tab.getLeft(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the message red point is current after returning from other
        // screens.
        CommonUtils.refreshMsgRedPoint(this, tv_red_point);
    }

    @OnClick({R.id.iv_back, R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_menu:
                // Opens the shared menu popup anchored to the menu icon with the "type7" menu
                // type.
                MenuPopupWindowNew.getInstance(this, mMenuIv, "type7");
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        contentVp.removeOnPageChangeListener(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
