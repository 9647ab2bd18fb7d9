/*
 * Shows a pull-to-refresh home page whose list rows ("floors") are drawn by item-view delegates
 * registered on one multi-type adapter, and feeds it from the presenter. A pull from the top, a
 * no-network retry, a HomePageDefaults event and initData each reset pageIndex to 1 and request
 * the whole page. Scrolling 500 px down, or a load-more callback, requests paged room data;
 * onUpdateUI sets or appends it, chosen by request code and pageIndex. The scroll offset mScrollY
 * is pushed to the optional FloorListener, and EventBus registration runs from initView until
 * onDestroy.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.recyclerView.LoadMoreListener;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NewUserPackChecker;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.R2;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPMhyFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.adapter.HomePageBaseDelegate;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.CountdownFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.FlashFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.FloorTitleView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.HealthCircleFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.HeadFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.HelpYouFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHP20ScrollMenuFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHPBannerFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHPEightMenuFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHPFloorFloatView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHPGroupBuyingFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHPScrollMenuFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHPSwiperBoxFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHPTenMenuFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.JKHPTwoRowScrollMenuFloorView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.MenuAdFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.NewsBroadcastFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.OneLeftTwoRightFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.OneRowFourColFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.OneRowFourColFloor2;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.OneRowTwoColActivityFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.OneRowTwoColImageFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.SwiperImageFloor;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.SwiperProductsFloorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paging state (pageIndex, loadingMore) is shared by the refresh, scroll and load-more listeners
 * and by onUpdateUI, so each entry point resets or advances it consistently.
 */
public class HomePageFragment extends JKViewPageBaseFragment<HomePagePresenter> implements HomePageView {

    private int screenWidth;
    private MultiItemAdapter<JKHPItemBean> pageAdapter;
    private int pageSize;
    private RecyclerView recyclerView;
    //悬浮楼层
    JKHPFloorFloatView floatView;
    private HelpYouFloorView roomFloor;
    private HeadFloor bottomFloor;
    @BindView(R2.id.hp_error_view)
    JKErrorView mErrorView;
    @BindView(R2.id.rv_homepage)
    JKPullToRefreshRecyclerview mPullToRefreshView;
    @BindView(R2.id.homepage_root_view)
    FrameLayout mRootView;
    @BindView(R2.id.lyt_newuser_gift)
    LinearLayout mNewUserGiftLyt;
    @BindView(R2.id.tv_newuser_tip)
    TextView mNewUserGiftTipTv;
    private FloorListener callback;
    /**
     * Holds only the delegates that onDestroyView must call refresh() on before the list is
     * cleared; the other delegates live only inside the adapter.
     */
    private List<HomePageBaseDelegate> floorViews = new ArrayList<>(5);
    /**
     * Empty means the default home page; initData then also calls mPresenter.register(), and a
     * non-empty id comes from the "homepageid" argument.
     */
    private String homePageId = "";
    /**
     * Stays 1 until the first room page arrives, then goes up by one per room response; several
     * checks use 1 to mean no room page is appended yet.
     */
    private int pageIndex = 1;
    private int pageLimit = 10;
    /**
     * Set when the scroll threshold fires the first room request, so onLoadMore and later scrolls
     * don't issue a second page-1 request while it is pending.
     */
    private boolean loadingMore = false;

    @Override
    public int getContentViewId() {
        return R.layout.homepage_fragment_homepage;
    }

    @Override
    protected void initView(View pView) {
        super.initView(pView);
        // The guard keeps a second initView (for example after the view is recreated) from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtils.setTransparent(mActivity);
        StatusBarUtils.setLightMode(mActivity, false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只支持顶部下拉刷新
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (mPresenter != null) {
                    // A refresh rebuilds the whole list, so paging restarts at page 1 and the
                    // scroll-triggered room load may fire again.
                    pageIndex = 1;
                    mPresenter.requestHomePage(mActivity, homePageId, pageIndex, pageLimit);
                    loadingMore = false;
                }
            }
        });
        // Passes the header's scroll offset on to the listener while the pull-to-refresh header
        // moves.
        mPullToRefreshView.setPullToRefreshRecyclerviewListener(new JKPullToRefreshRecyclerview.ScrollListener() {
            @Override
            public void onHeaderScroll(int currentY) {
                if (callback != null) {
                    callback.onFloorRemoved(currentY);
                }
            }
        });
        pageSize = CommonUtils2.getStatusBarHeight(mActivity);
        if (pageSize == 0) {
            pageSize = 30;
        }
        homePageId = "";
        mScrollY = 0;
        dispatchScrollY(mScrollY);
        // Everything below needs the inner RecyclerView; if it is null, no adapter, delegates or
        // load-more listener are set up.
        recyclerView = (RecyclerView) mPullToRefreshView.getRefreshableView();
        if (recyclerView != null) {
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            pageAdapter = new MultiItemAdapter<>(getActivity(), null);
            recyclerView.setAdapter(pageAdapter);
            recyclerView.addOnScrollListener(scrollListener);
            mPullToRefreshView.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (mPresenter != null) {
                        // Skips the call while the scroll listener's page-1 request is pending;
                        // after a room page arrives pageIndex is 2 or more and load-more always
                        // goes through.
                        if (pageIndex == 1 && loadingMore) {
                            return;
                        }
                        mPresenter.loadHomePageList(mActivity, pageIndex, pageLimit);
                    }
                }
            });
            // Delegates must be registered after the adapter exists and before any data is set, or
            // the adapter has no view type for the rows.
            initFloorDelegates();
            mPullToRefreshView.setLoadMoreEnabled(true);
        }
        // The error view is prepared in its no-network state; it only appears when showErrorView
        // runs after a failure.
        mErrorView.setNoNetwork();
    }

    /**
     * Each delegate registered here renders one kind of floor; HelpYouFloorView and HeadFloor are
     * also kept in fields so later calls can update them directly.
     */
    protected void initFloorDelegates() {
        if (pageAdapter != null) {
            JKHPSwiperBoxFloorView swiperBoxFloorView = new JKHPSwiperBoxFloorView(mActivity, 75.0 / 37, screenWidth);
            floorViews.add(swiperBoxFloorView);
            pageAdapter.addItemViewDelegate(swiperBoxFloorView);
            JKHPBannerFloorView bannerFloorView = new JKHPBannerFloorView(mActivity, 185.0 / 37, screenWidth);
            floorViews.add(bannerFloorView);
            pageAdapter.addItemViewDelegate(bannerFloorView);
            pageAdapter.addItemViewDelegate(new JKHPEightMenuFloorView(mActivity, 90.0 / 45, screenWidth));
            pageAdapter.addItemViewDelegate(new JKHPTenMenuFloorView(mActivity, 150.0 / 64, screenWidth));
            NewsBroadcastFloor newsBroadcastFloor = new NewsBroadcastFloor(mActivity, 0, 0);
            floorViews.add(newsBroadcastFloor);
            pageAdapter.addItemViewDelegate(newsBroadcastFloor);
            pageAdapter.addItemViewDelegate(new MenuAdFloor(mActivity, 300.0 / 80, screenWidth));
            pageAdapter.addItemViewDelegate(new OneRowTwoColImageFloor(mActivity, 375.0 / 106, screenWidth));
            CountdownFloor countdownFloor = new CountdownFloor(mActivity, 0, screenWidth);
            floorViews.add(countdownFloor);
            pageAdapter.addItemViewDelegate(countdownFloor);
            pageAdapter.addItemViewDelegate(new OneLeftTwoRightFloor(mActivity, 375.0 / 210.5, screenWidth));
            pageAdapter.addItemViewDelegate(new SwiperProductsFloorView(mActivity, 48.0 / 16, screenWidth));
            pageAdapter.addItemViewDelegate(new SwiperImageFloor(mActivity, 0, 0));
            pageAdapter.addItemViewDelegate(new OneRowFourColFloor2(mActivity, 50.0 / 16, screenWidth));
            pageAdapter.addItemViewDelegate(new HealthCircleFloorView(mActivity, 0, 0));
            // Kept so onUpdateUI can append further room pages to this floor instead of replacing
            // the adapter data.
            roomFloor = new HelpYouFloorView(mActivity, 0, 0);
            pageAdapter.addItemViewDelegate(roomFloor);
            pageAdapter.addItemViewDelegate(new JKHPGroupBuyingFloorView(mActivity, 0, 0));
            pageAdapter.addItemViewDelegate(new JKHPScrollMenuFloorView(mActivity, 0, screenWidth));
            pageAdapter.addItemViewDelegate(new FlashFloor(mActivity, 0, screenWidth));
            pageAdapter.addItemViewDelegate(new JKHP20ScrollMenuFloorView(mActivity, 0, screenWidth));
            pageAdapter.addItemViewDelegate(new JKHPTwoRowScrollMenuFloorView(mActivity, 0, screenWidth));
            // Kept so setTopFloor and showHeadFloor can push ad and header data into this floor.
            bottomFloor = new HeadFloor(mActivity, 0, 0);
            floorViews.add(bottomFloor);
            pageAdapter.addItemViewDelegate(bottomFloor);
            pageAdapter.addItemViewDelegate(new FloorTitleView(mActivity, 0, screenWidth));
            pageAdapter.addItemViewDelegate(new OneRowFourColFloor(mActivity, 0, screenWidth));
            OneRowTwoColActivityFloor activityFloor = new OneRowTwoColActivityFloor(mActivity, 0, screenWidth);
            floorViews.add(activityFloor);
            pageAdapter.addItemViewDelegate(activityFloor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls refresh() on each kept delegate, then empties the list; initFloorDelegates adds
        // them again when the view is rebuilt.
        if (CollectionUtils.isListNotEmpty(floorViews)) {
            for (HomePageBaseDelegate floorView : floorViews) {
                if (floorView != null) {
                    floorView.refresh();
                }
            }
            floorViews.clear();
        }
    }

    @Override
    protected void initData() {
        // Without arguments homePageId keeps the empty string set in initView.
        if (getArguments() != null) {
            homePageId = getArguments().getString("homepageid");
        }
        if (mPresenter != null) {
            if (StringUtils.isEmpty(homePageId)) {
                mPresenter.register();
            }
            pageIndex = 1;
            loadingMore = false;
            mPresenter.requestHomePage(mActivity, homePageId, pageIndex, pageLimit);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        // Marks the fragment visible right after it starts, so the base class treats the page as
        // shown.
        setUserVisibleHint(true);
    }

    @Override
    public void noRecord(int requestCode) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(String message, int requestCode) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        if (isListEmpty()) {
            showErrorView();
        }
        ToastUtils.show("获取数据错误");
    }

    @Override
    public void onError(String message, int requestCode) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        if (isListEmpty()) {
            showErrorView();
        }
        ToastUtils.show("获取数据错误");
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onUpdateUI(Object data, int requestCode) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        // Cases 17 and 19 replace the whole list; case 18 carries one room page; any other code
        // only ends the refresh.
        switch (requestCode) {
            // 楼层列表数据
            case 17:
            case 19:
                if (pageAdapter != null) {
                    // Unchecked cast: the presenter must pass a List<JKHPItemBean> for these
                    // codes.
                    pageAdapter.setData((List<JKHPItemBean>) data);
                }
                // New data starts at the top, so the scroll offset and the listener are reset to 0
                // to match the scrollToPosition(0) below.
                mScrollY = 0;
                dispatchScrollY(mScrollY);
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
                // A full reload discards appended room pages, so paging and the scroll trigger
                // start over.
                pageIndex = 1;
                loadingMore = false;
                mPullToRefreshView.setLoadMoreEnabled(true);
                updateNewUserGift();
                break;
            // 房间列表分页数据
            case 18:
                // Without the adapter or view nothing can be shown; load-more is switched off when
                // possible so no more pages are requested.
                if (pageAdapter == null || mPullToRefreshView == null) {
                    if (mPullToRefreshView != null) {
                        mPullToRefreshView.setLoadMoreEnabled(false);
                    }
                    return;
                }
                JKHPItemBean roomItem = (JKHPItemBean) data;//整个返回体的itembean
                HPMhyFloorBean hpMhyFloorBean = (HPMhyFloorBean) roomItem.mFloorData;//具体楼层数据
                // An empty or missing room list ends paging: load-more is disabled and pageIndex
                // is not advanced.
                if (hpMhyFloorBean == null || hpMhyFloorBean.rooms == null || hpMhyFloorBean.rooms.size() == 0) {
                    mPullToRefreshView.setLoadMoreEnabled(false);
                    return;
                }
                // On page 1 the whole room item goes to the adapter; later pages only add rooms to
                // roomFloor. Load-more stays on until the response says last.
                if (pageIndex == 1) {//当前加载的数据是第一页数据就直接set
                    pageAdapter.setData(roomItem);
                    mPullToRefreshView.setLoadMoreEnabled(!hpMhyFloorBean.last);
                } else if (hpMhyFloorBean.rooms.size() == 0) {   //最后一页
                    mPullToRefreshView.setLoadMoreEnabled(false);
                    pageAdapter.notifyDataSetChanged();
                } else {//追加
                    if (roomFloor != null) {
                        roomFloor.addRooms(hpMhyFloorBean.rooms);
                    }
                    mPullToRefreshView.setLoadMoreEnabled(!hpMhyFloorBean.last);
                }
                // Example: the first room response arrives with pageIndex 1, so it is set and
                // pageIndex becomes 2; the next response is appended and pageIndex becomes 3.
                pageIndex++;
                pageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    //新人有礼图标
    private void updateNewUserGift(){
        // The entry shows only for a logged-out user when the remote config has a non-empty tip,
        // which is also the text shown.
        if(AppPreferences.isLogin(mActivity)||StringUtils.isEmpty(RemoteConfig.getNewAccountHomeTip())){
            mNewUserGiftLyt.setVisibility(View.GONE);
        }else{
            mNewUserGiftLyt.setVisibility(View.VISIBLE);
            mNewUserGiftTipTv.setText(RemoteConfig.getNewAccountHomeTip());
            mNewUserGiftLyt.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View view) {
                    // 首页新人有礼底部入口点击
                    AnalyticsHelper.trackEventAll("click_home_newaccountbottom",null);

                    // The click is tracked first; isLogin then runs the callback once a user is
                    // logged in, and only then is the new-user pack checked.
                    isLogin(null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                            NewUserPackChecker.checkNewUserPack(mActivity, new Callback2() {
                                @Override
                                public void call(Object obj) {
                                    // A null result from the check means no popup is shown.
                                    if(obj==null){
                                        return;
                                    }
                                    NewUserPackChecker.showNewUserPopup(mActivity);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setSuspendFloor(HPFloorBean floor) {
        // The float view is created on first use and reused, so later calls only re-show it with
        // the new floor in the root layout.
        if (floatView == null) {
            floatView = new JKHPFloorFloatView(mActivity);
        }
        floatView.show(floor, mRootView);
    }

    @Override
    public void removeItem(JKHPItemBean item) {
        // Removal is allowed only while pageIndex is 1, before any room page has been loaded.
        if (pageAdapter != null && pageIndex == 1) {
            pageAdapter.remove(item);
        }
    }

    @Override
    public void setTopFloor(HPFloorBean floor) {
        // The floor goes both to the listener and to bottomFloor's ad data; each target is skipped
        // when null.
        if (callback != null) {
            callback.onFloorClicked(floor);
        }
        if (bottomFloor != null) {
            bottomFloor.updateAdData(floor);
        }
    }

    @Override
    public void showHeadFloor(HPFloorBean floor) {
        // Same fan-out as setTopFloor, but the header part of bottomFloor is updated.
        if (callback != null) {
            callback.onFloorBound(floor);
        }
        if (bottomFloor != null) {
            bottomFloor.updateHeader(floor);
        }
    }

    @Override
    public void showLoadError() {
        // Stops further load-more calls after a paging error; a refresh or full reload turns it
        // back on.
        mPullToRefreshView.setLoadMoreEnabled(false);
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    @Override
    protected void noNetworkRefreshPage() {
        if (mPresenter != null) {
            pageIndex = 1;
            mPresenter.requestHomePage(mActivity, homePageId, pageIndex, pageLimit);
            loadingMore = false;
            hideErrorView();
        }
    }

    private boolean isListEmpty() {
        // A missing adapter counts as empty, so failures before setup still show the error view.
        if (pageAdapter == null || pageAdapter.getItemCount() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Offset built by summing dy from onScrolled rather than read from the layout manager; it is
     * forced to 0 whenever the list can't scroll further up, which corrects drift.
     */
    private int mScrollY = 0;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            mScrollY += dy;
            LogUtils2.debug("homepagefragment dy=" + dy + " mScrollY=" + mScrollY + recyclerView.canScrollVertically(-1));
            // At the top the offset is reset before dispatch, so the listener sees exactly 0
            // there.
            if(!recyclerView.canScrollVertically(-1)){  // canScrollVertically(-1)为false表示已经滚动到顶部
                mScrollY = 0;
            }
            dispatchScrollY(mScrollY);
            // 第一页时滚动高度达到500后调用接口加载列表数据
            if (!loadingMore && pageIndex == 1 && mScrollY >= 500) {
                loadingMore = true;
                mPresenter.loadHomePageList(mActivity, pageIndex, pageLimit);
            }
        }
    };


    /**
     * The parameter shadows the field; callers pass the value to report.
     */
    private void dispatchScrollY(int mScrollY) {
        if(callback!=null){
            callback.onFloorSelected(mScrollY);
        }
    }

    /**
     * The listener may stay null; every use checks for null first.
     */
    public void setCallback(FloorListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onDestroyView, matching the isRegistered guard in
        // initView, so events can still arrive while only the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any HomePageDefaults event reloads the whole page on the main thread with paging reset, as a
     * pull refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomePage(HomePageDefaults defaults) {
        if (mPresenter != null) {
            pageIndex = 1;
            loadingMore = false;
            mPresenter.requestHomePage(mActivity, homePageId, pageIndex, pageLimit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqmsg(JKMQEvent event) {
        // Null events are ignored; otherwise the message is shown as an in-page ad inside
        // mRootView with the page tag "homepage".
        if(event == null){
            return;
        }
        MqttEventHelper.showInPageAd(mActivity,event.msgBean,mRootView,"homepage");
    }

}
