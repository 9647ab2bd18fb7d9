/*
 * Shows the find-medicine page as a pull-to-refresh list of floors, each drawn by one of the
 * delegates registered in addItemDelegates. initView builds the list, adapter and scroll listener
 * and registers for EventBus. initData fetches the unread message count, then asks the presenter
 * for cached data followed by network data. Both results arrive in onUpdateUI, which replaces the
 * list and jumps back to the top. Failures show the error view only when the list is empty.
 * Scrolling adds up a running offset that shows a pinned search bar past about 95dp. EventBus
 * registration is undone in onDestroyView.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.basemodule.event.IntEvent;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.msg.MsgUnreadHelper;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.MedicineTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BrandListFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.CardNavFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.DoctorInfoFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.FindMedicineHeadFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.FloorTitleFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.HomeImageFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.MidCategoryFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.TrimTagGroupFloor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindMedicineFragment extends JKViewPageBaseFragment<FindMedicinePresenter> implements FindMedicineView {

    @BindView(R2.id.root_view) ViewGroup mRootView;
    @BindView(R2.id.ly_search_parent) LinearLayout mLySearchParent;
    @BindView(R2.id.tv_title_search) TextView mTvSearchWord;
    @BindView(R2.id.hp_error_view) JKErrorView mErrorView;
    @BindView(R2.id.rv_list) JKPullToRefreshRecyclerview mPullToRefreshView;

    /**
     * Created in initView and null before that, so every use checks it first.
     */
    private MultiItemAdapter<FloorItem> adapter;
    private RecyclerView recyclerView;
    /**
     * Running sum of vertical scroll deltas, taken as the distance from the top of the list. It is
     * reset to 0 whenever the list is rebuilt or scrolled back to the top.
     */
    private int scrollY = 0;
    /**
     * scrollThreshold is 95dp converted to pixels. screenWidth is passed to every floor delegate.
     */
    private int scrollThreshold, screenWidth;
    private FindMedicineHeadFloor headDelegate;

    /**
     * noRecord, onFailure and onError all react the same way. They stop the refresh spinner, show
     * a toast, and show the error view only when nothing is on screen. Floors already shown, for
     * example from the cache, stay visible after a failed refresh.
     */
    @Override
    public void noRecord(int requestCode) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }

        if (isListEmpty()) {
            showErrorView();
        }

        ToastUtils.show("获取数据错误");
    }

    @Override
    public void onFailure(String errorMessage, int requestCode) {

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

    /**
     * Only stops the spinner, because list data reaches the fragment through onUpdateUI.
     */
    @Override
    public void onSuccess(Object object, int requestCode) {

        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    /**
     * The object must be a List<FloorItem>, and the cast is unchecked. The list jumps to the top
     * and scrollY goes back to 0, so the running offset keeps matching the real position. For
     * example, after scrolling 400px, a refresh sets scrollY to 0, and the next 10px scroll gives
     * 10.
     */
    @Override
    public void onUpdateUI(Object object, int requestCode) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }

        if (adapter != null) {
            adapter.setData((List<FloorItem>) object);
        }

        scrollY = 0;
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registEventBus in initView, so events stop reaching this fragment once its
        // views are gone.
        unRegistEventBus();
    }

    /**
     * dy is positive when scrolling down and negative when scrolling up. For example, 200px down
     * and then 80px up leaves scrollY at 120. At a density of 3 the threshold is 285px, so the
     * pinned bar stays hidden.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            LogUtils2.log("FindMedicineFragment dx="+dx+"dy="+dy+"mScrollY="+scrollY);
            scrollY += dy;
            updateSearchBarVisibility(scrollY);
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        MedicineTracker.trackPageView();
        StatusBarUtils.setStatusBarTransparent(mActivity);
        StatusBarUtils.setStatusBarDarkText(mActivity, false);
        scrollThreshold = CommonUtils2.dp2px(mActivity, 95);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        //set pull to refresh
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (mPresenter != null) {
                    mPresenter.requestData(mActivity);
                }
            }
        });

        scrollY = 0;
        // The pull-to-refresh widget wraps the RecyclerView that actually holds the floors.
        recyclerView = (RecyclerView) mPullToRefreshView.getRefreshableView();
        if (recyclerView != null) {
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter starts with no data. The delegates are added right after it is created,
            // because addItemDelegates does nothing while the adapter is null.
            adapter = new MultiItemAdapter<>(getActivity(), null);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
            addItemDelegates();
        }

        mErrorView.setNoNetwork();

        // The keyword saved in preferences is shown in the search box. It is also the word handed
        // to the search page when the box is tapped.
        String title = AppPreferences.getSearchKeyword(mActivity);
        mTvSearchWord.setText(title);

        registEventBus();

    }

    /**
     * The first time the page appears, initView has already set the status bar and keyword. On
     * later appearances they are applied again so they reflect the current state.
     */
    @Override
    protected void onUIVisible(boolean isFirst) {
        super.onUIVisible(isFirst);
        if (!isFirst) {
            StatusBarUtils.setStatusBarTransparent(mActivity);
            StatusBarUtils.setStatusBarDarkText(mActivity, false);
            String title = AppPreferences.getSearchKeyword(mActivity);
            mTvSearchWord.setText(title);
        }
    }

    @Override
    protected void initData() {
        // The callback value is cast to int, so it must be an Integer. The count is stored in the
        // presenter and applied to the head floor.
        MsgUnreadHelper.fetchUnreadCount(mActivity, new Callback2() {
            @Override
            public void call(Object value) {
                if (mPresenter != null) {
                    mPresenter.setMsgNum((int)value);
                }
            }
        });

        if (mPresenter != null) {
            // Cached floors are requested first so the page can fill before the network answer
            // replaces them.
            mPresenter.loadCachedData();
            mPresenter.requestData(mActivity);
        }
    }

    @Override
    protected void initEvent() {

        super.initEvent();
        if (recyclerView != null) {
            // The list is scrolled to the top, but scrollY is not touched here.
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        setUserVisibleHint(true);
    }

    /**
     * Each delegate gets the activity and the screen width. The adapter uses them to draw the
     * floor items the presenter builds. The head delegate is also kept in headDelegate.
     */
    protected void addItemDelegates() {

        if (adapter != null) {

            headDelegate = new FindMedicineHeadFloor(mActivity, 0.0, screenWidth);
            adapter.addItemViewDelegate(headDelegate);
            adapter.addItemViewDelegate(new DoctorInfoFloor(mActivity, 0.0, screenWidth));
            adapter.addItemViewDelegate(new TrimTagGroupFloor(mActivity, 0.0, screenWidth));
            adapter.addItemViewDelegate(new HomeImageFloor(mActivity, 3.0, screenWidth));
            adapter.addItemViewDelegate(new BrandListFloor(mActivity, 0.0, screenWidth));
            adapter.addItemViewDelegate(new FloorTitleFloor(mActivity, 0.0, screenWidth));
            adapter.addItemViewDelegate(new CardNavFloor(mActivity, 0.0, screenWidth));
            adapter.addItemViewDelegate(new MidCategoryFloor(mActivity, 0.0, screenWidth));
        }
    }

    /**
     * A missing adapter counts as empty, so failures before initView would still show the error
     * view.
     */
    private boolean isListEmpty() {
        return adapter == null || adapter.getItemCount() <= 0;
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    /**
     * Retry from the error view: the page is requested again and the error view is hidden before
     * the result arrives.
     */
    @Override
    protected void noNetworkRefreshPage() {
        if (mPresenter != null) {
            mPresenter.requestData(mActivity);
            hideErrorView();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_fragment_find_medicine;
    }

    /**
     * Does nothing while the page is hidden from the user or the bar is not bound. Otherwise the
     * bar is visible at or past the threshold. For example, with a threshold of 285px, a scrollY
     * of 285 shows it and 284 hides it.
     */
    private void updateSearchBarVisibility(int scrollY) {
        if (!mIsVisibleToUser || mLySearchParent == null) {
            return;
        }

        if (scrollY >= scrollThreshold) {
            mLySearchParent.setVisibility(View.VISIBLE);
        } else {
            mLySearchParent.setVisibility(View.GONE);
        }
    }


    @OnClick({R2.id.ly_search, R2.id.iv_photo, R2.id.ly_search_parent})
    public void onViewClicked(View view) {
        // The photo icon records two analytics events and then opens the scanner.
        if (view.getId() == R.id.iv_photo) {
            //拍照
            Map<String, String> params = new HashMap<>();
            params.put("nodeType", "入口");
            params.put("entrance", "找药_搜索框");
            AnalyticsHelper.trackEvent("module_pzg", params);
            AnalyticsHelper.trackEventWithParam("click_scan_join", "page", "找药搜索框内按钮");

            startScanCapture(mActivity);

        } else if (view.getId() == R.id.ly_search) {

            //搜索
            if (mActivity == null) {
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("currentPage", "找药");
            params.put("moduleType", "搜索框");
            AnalyticsHelper.trackEvent("moduleClick", params);

            startSearchActivity(mTvSearchWord.getText().toString());
        }
    }

    /**
     * 打开搜索
     */
    public static void startSearchActivity(String searchWord) {

        Bundle b = new Bundle();
        b.putString("searchFrom", "main");
        b.putString("searchWord", searchWord);
        RouteNavigator.navigate("/searchproducts/SearchMainActivity", b);
    }

    /**
     * 打开拍照扫描
     */
    public static void startScanCapture(Context ctx) {
        if (ctx == null) {
            return;
        }

        if (!CommonUtils2.isCameraAvailable()) {
            ToastUtils.show("请开启摄像头权限！");
        }

        PermissionUtils.requestCameraPermission(ctx, new PermissionUtils.DefaultPermissionCallback() {
            @Override
            public void onGranted() {
                RouteNavigator.navigate("/searchproducts/CaptureMainActivity", null);
            }
        });
    }


    /**
     * Runs on the main thread. It updates the stored count and the current head floor, then
     * redraws every item so the head shows the new number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateMsg(IntEvent event) {
        if (event == null) {
            return;
        }

        if (mPresenter != null) {

            mPresenter.setMsgNum(event.value);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on the main thread and shows the message's in-page ad over the root view, tagged with
     * this page's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqmsg(JKMQEvent event) {
        if (event == null) {
            return;
        }

        MqttEventHelper.showInPageAd(mActivity, event.msgBean, mRootView, "searchmedicinepage");
    }

}
