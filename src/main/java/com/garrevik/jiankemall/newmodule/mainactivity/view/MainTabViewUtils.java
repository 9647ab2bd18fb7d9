/*
 * Builds and drives a custom bottom tab bar inside a given LinearLayout. bindData creates one
 * MainTabView per FMRoomBean with equal widths, and wires each click to analytics, selection and
 * the optional onTabListener. setCurrentTab(int) moves the selected look from the tab at
 * mCurrentIndex to the new one. Lookups by room key treat roomSort as a 1-based position, so
 * roomSort 3 maps to mTabViews index 2. The selection, badge and red-dot methods return early on
 * empty lists, so bindData has to run first.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页自定义tabBar帮助类
 */

public class MainTabViewUtils {
    private Context mContext;
    private LinearLayout mRootView;
    private List<MainTabView> mTabViews = new ArrayList<>();
    private List<FMRoomBean> mRoomBeans;
    /**
     * Index of the tab drawn selected. It survives rebinding, so bindData highlights the same
     * position in a new list.
     */
    private int mCurrentIndex = 0;
    private onTabListener mListener;

    public static final String TAB_HOME = "home";
    public static final String TAB_FIND_MEDICINE = "findMedicine";
    public static final String TAB_SHOPPING_CART = "shoppingCart";
    public static final String TAB_SERVICE = "serviceMsg";
    public static final String TAB_HEALTH_CIRCLE = "healthCircle";
    public static final String TAB_PERSONAL_CENTER = "peopleCerter";

    public interface onTabListener {
        void onTabClick(int index, FMRoomBean fmRoomBean);
    }

    public MainTabViewUtils(Context mContext, LinearLayout mRootView) {
        this.mContext = mContext;
        this.mRootView = mRootView;
    }

    /**
     * An empty URL resets the bar to white. Otherwise the background changes only after the
     * download callback delivers a file, and a null result keeps the old background. The cast and
     * drawable creation are wrapped so that a failure only prints a trace.
     */
    public void setTabBg(String bgUrl) {
        if (mContext == null || mRootView == null) {
            return;
        }
        if (StringUtils.isEmpty(bgUrl)) {
            mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            return;
        }
        ImageLoader2.getInstance().downloadFile(mContext, bgUrl, new ImageLoader2.FileCallback() {
            @Override
            public void onFinish(Object file) {
                if (file == null) {
                    return;
                }
                try {
                    File file1 = (File) file;
                    mRootView.setBackground(Drawable.createFromPath(file1.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds every tab from scratch. Old views and the tab list are cleared first so that
     * indexes in mTabViews match positions in the bean list. Each click listener captures its bean
     * and the index that indexOf returns, which is the position of the first equal entry.
     */
    public void bindData(List<FMRoomBean> list) {
        mRoomBeans = list;
        if (mRootView == null) {
            return;
        }
        mRootView.removeAllViews();
        mTabViews.clear();
        for (final FMRoomBean roomBean : mRoomBeans) {
            final int index = mRoomBeans.indexOf(roomBean);
            MainTabView tabView = new MainTabView(mContext, roomBean);
            tabView.update(mCurrentIndex == index);
            tabView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    tabTrack(roomBean);
                    setCurrentTab(index);
                    if (mListener != null) {
                        mListener.onTabClick(index, roomBean);
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the bar.
            tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            mTabViews.add(tabView);
            mRootView.addView(tabView);
        }
    }

    /**
     * An index past the end is ignored. If the stored index is itself out of range, for example 4
     * after rebinding with three beans, the old tab is left untouched and only the new one is
     * selected. Choosing the already current tab redraws it, and for the health circle tab it also
     * broadcasts a refresh action.
     */
    public void setCurrentTab(int index) {
        if (CollectionUtils.isEmpty(mTabViews) || index >= mTabViews.size()) {
            return;
        }
        if (mCurrentIndex >= mTabViews.size()) {
            mTabViews.get(index).update(true);
            mCurrentIndex = index;
            return;
        }
        if (mCurrentIndex == index) {
            mTabViews.get(mCurrentIndex).update(true);
            if (mRoomBeans.get(index).roomKey.equals(TAB_HEALTH_CIRCLE)) {
                BroadcastManager.getInstance().sendAction("action_refresh_discover_page");
            }
        } else {
            mTabViews.get(mCurrentIndex).update(false);
            mTabViews.get(index).update(true);
            mCurrentIndex = index;
        }
    }

    public void initCurrentTab() {
        setCurrentTab(mCurrentIndex);
    }

    public int getCurrentTab() {
        return mCurrentIndex;
    }

    /**
     * Finds the bean with this key and selects position roomSort - 1. When a listener is set, it
     * also finishes every activity except MainActivity, notifies the listener with a null bean and
     * returns. That return happens only with a listener; otherwise the loop continues and the
     * fallback below still runs. Beans whose roomSort exceeds the tab count are skipped.
     */
    public void setCurrentTab(String roomKey) {
        if (StringUtils.isEmpty(roomKey)) {
            return;
        }
        if (CollectionUtils.isEmpty(mRoomBeans) || CollectionUtils.isEmpty(mTabViews)) {
            return;
        }
        for (FMRoomBean roomBean : mRoomBeans) {
            if (roomBean == null) {
                continue;
            }
            if (roomKey.equals(roomBean.roomKey)) {
                if (roomBean.roomSort > mTabViews.size()) {
                    continue;
                }
                setCurrentTab(roomBean.roomSort - 1);
                if (mListener != null) {
                    // 销毁全部页面
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                    mListener.onTabClick(roomBean.roomSort - 1, null);
                    return;
                }
            }
        }
        // 不在tabBar中时直接跳转
        if (roomKey.equals(TAB_SHOPPING_CART)) {
            RouteNavigator.navigate("/shoppingcart/ShoppingCartActivity", null);
        } else if (roomKey.equals(TAB_SERVICE)) {
            RouteNavigator.navigate("/jiankemall/ServiceMsgActivity", null);
        }
    }

    public void showNum(String roomKey, int num) {
        MainTabView tabView = getTabView(roomKey);
        if (tabView == null) {
            return;
        }
        tabView.showNum(num);
    }

    public void showRedPoint(String roomKey, boolean show) {
        MainTabView tabView = getTabView(roomKey);
        if (tabView == null) {
            return;
        }
        tabView.showRedPoint(show);
    }

    /**
     * Same key search as setCurrentTab(String): a match with roomSort 2 returns mTabViews index 1.
     * An empty key, unbound lists or no in-range match give null, which makes showNum and
     * showRedPoint do nothing.
     */
    private MainTabView getTabView(String roomKey) {
        if (StringUtils.isEmpty(roomKey)) {
            return null;
        }
        if (CollectionUtils.isEmpty(mRoomBeans) || CollectionUtils.isEmpty(mTabViews)) {
            return null;
        }
        for (FMRoomBean roomBean : mRoomBeans) {
            if (roomBean == null) {
                continue;
            }
            if (roomKey.equals(roomBean.roomKey)) {
                if (roomBean.roomSort > mTabViews.size()) {
                    continue;
                }
                return mTabViews.get(roomBean.roomSort - 1);
            }
        }
        return null;
    }

    /**
     * Reports the tab's key, title and 1-based position under click_tabbar, before the selection
     * changes.
     */
    private void tabTrack(FMRoomBean roomBean) {
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("pageId", roomBean.roomKey);
        trackMap.put("pageName", roomBean.roomTitle);
        trackMap.put("pageIndex", roomBean.roomSort);
        AnalyticsHelper.trackEventAll("click_tabbar", trackMap);
    }

    public void setTabListenter(onTabListener listener) {
        mListener = listener;
    }

}
