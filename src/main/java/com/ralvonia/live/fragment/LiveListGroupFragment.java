/*
 * Tabbed container that shows one live-list page per tab in a ViewPager. initData records a page
 * view and builds the tab descriptions. initViews then creates a LiveListFragment for each tab
 * from its type and links the tabs to the pager. initViews reads tabs, so initData must run first.
 * This container has no presenter of its own.
 */
package com.ralvonia.live.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.util.LiveRoomTracker;
import com.ralvonia.mvp.presenter.Presenter;

public class LiveListGroupFragment extends LoadingStateFragment {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewPager;
    private Fragment[] pages;
    private TabInfo[] tabs;

    /**
     * Pairs a tab title with the list type that LiveListFragment.newInstance turns into live
     * statuses.
     */
    static class TabInfo {
        String title;
        int type;

        public TabInfo(String title, int type) {
            this.title = title;
            this.type = type;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.bj_live_fragment_live_list;
    }

    @Override
    protected void initData() {
        super.initData();
        String trackMsg = "直播列表页面浏览";
        String entryName = getResources().getString(R.string.app_live_streaming_list);
        LiveRoomTracker.trackPageView(getActivity(), entryName, trackMsg);

        // The order of this array sets the tab order, with types 4, 2 and 1 from left to right.
        tabs = new TabInfo[]{new TabInfo("回放", 4), new TabInfo("直播中", 2), new TabInfo("直播预告", 1)};
    }

    @Override
    protected void initViews() {
        pages = new Fragment[tabs.length];
        String[] titles = new String[pages.length];
        for (int i = 0; i < pages.length; ++i) {
            pages[i] = LiveListFragment.newInstance(tabs[i].type);
            titles[i] = tabs[i].title;
        }
        // Pages are nested fragments, so they are managed by the child fragment manager.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pages, titles);
        //给ViewPager设置适配器
        viewPager.setAdapter(pagerAdapter);
        //将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected Presenter getPresenter() {
        // Returning null means this container has no presenter.
        return null;
    }
}
