/*
 * Drives a pull-to-refresh list page of inquiry floors: initView builds the RecyclerView, its
 * MultiItemAdapter and the floor delegates, and every load goes through mPresenter.getMainData,
 * whether it comes from initData, a pull or the error view's retry. The presenter answers through
 * the JKInquiryView callbacks, which close the loading dialog and the refresh indicator;
 * onUpdateUI replaces the list and scrolls to the top, while the failure callbacks show the error
 * view only when the list is empty. Scrolling swaps the top search bar and the title-bar menu
 * according to how much of the first item still shows. EventBus is registered in initData and
 * unregistered in onDestroyView so that MQ events can place an in-page ad.
 */
package com.garrevik.jiankemall.newmodule.inquiry;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.basemodule.view.SdkUpgradeDialog;
import com.garrevik.jiankemall.basemodule.view.NavMenu;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.DoctorInfoFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.FloorTitleFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartFrom;
import com.garrevik.jiankemall.newmodule.inquiry.floor.JKInquiryFloorDepartmentView;
import com.garrevik.jiankemall.newmodule.inquiry.floor.JKInquiryFloorHeadView;
import com.garrevik.jiankemall.newmodule.inquiry.floor.JKInquiryFloorHospitalView;
import com.garrevik.jiankemall.newmodule.inquiry.floor.JKInquiryFloorMenuView;
import com.garrevik.jiankemall.newmodule.inquiry.floor.JKInquiryFloorSymptomView;
import com.garrevik.jiankemall.newmodule.utils.JKInquireFloorAnalytics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class JKInquiryFragment extends JKViewPageBaseFragment<JKInquiryPresenter> implements JKInquiryView {

    @BindView(R.id.ll_top_search)
    LinearLayout llTopSearch;
    @BindView(R.id.hp_error_view)
    JKErrorView mErrorView;
    @BindView(R.id.rv_list)
    JKPullToRefreshRecyclerview mPullToRefreshView;
    @BindView(R.id.iv_base_titlebar_menu_more)
    ImageView mMenuMore;
    @BindView(R.id.ll_baselib_titlebar_right_menu)
    LinearLayout llMenu;

    /**
     * Created in initView only when the refreshable view is non-null; the callbacks below read it
     * without a null check.
     */
    private MultiItemAdapter<FloorItem> mHPAdapter;
    /**
     * Screen width in pixels, which initFloorView hands to every floor delegate except the head
     * view.
     */
    private int mWidthPixels;

    private LinearLayoutManager layoutManager;
    private RecyclerView mRecyclerview;

    /**
     * Kept as a field, unlike the other delegates, which only the adapter holds.
     */
    private JKInquiryFloorHeadView mJKInquiryFloorHeadView;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_inquiry_main;
    }

    /**
     * Defaults to FRAGMENT until setFrom replaces it.
     */
    private ShoppingCartFrom mFrom = ShoppingCartFrom.FRAGMENT;

    public void setFrom(ShoppingCartFrom from) {
        mFrom = from;
    }


    /**
     * noRecord, onFailure and onError follow one rule: stop the dialog and the pull indicator,
     * then show the error view only when the adapter holds no items, so a failed refresh leaves
     * earlier content on screen instead of covering it.
     */
    @Override
    public void noRecord(int code) {
        dismissLoadingDialog();
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        if (mHPAdapter.getDatas() == null || mHPAdapter.getDatas().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailure(String msg, int code) {
        dismissLoadingDialog();
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        if (mHPAdapter.getDatas() == null || mHPAdapter.getDatas().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg, int code) {
        dismissLoadingDialog();
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        if (mHPAdapter.getDatas() == null || mHPAdapter.getDatas().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other callbacks, this one leaves the list and the error view as they are.
     */
    @Override
    public void onSuccess(Object obj, int code) {
        dismissLoadingDialog();
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    /**
     * obj is cast to List<FloorItem> and must be one. After the new data is in place, the list
     * jumps back to position 0 with no offset, so a refresh always shows the head floor.
     */
    @Override
    public void onUpdateUI(Object obj, int code) {
        dismissLoadingDialog();
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        if (mHPAdapter != null) {
            mHPAdapter.updateDatas((List<FloorItem>) obj);
        }
        mErrorView.setVisibility(View.GONE);

        if (mRecyclerview != null) {
            ((LinearLayoutManager) mRecyclerview.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        //浏览神策埋点
        JKInquireFloorAnalytics.inquireBrow();
        StatusBarUtils.setTranslucentStatus(mActivity);
        StatusBarUtils.setStatusBarLightMode(mActivity, true);

        // Must be read before initFloorView below, which passes this width to the delegates.
        mWidthPixels = getResources().getDisplayMetrics().widthPixels;
        // Only pull-down from the top is enabled, and each pull reloads the whole page through the
        // presenter.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (mPresenter != null) {
                    mPresenter.getMainData(mActivity);
                }
            }
        });
        mRecyclerview = (RecyclerView) mPullToRefreshView.getRefreshableView();
        if (mRecyclerview != null) {
            mRecyclerview.setFocusable(true);
            mRecyclerview.setFocusableInTouchMode(true);
            layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerview.setLayoutManager(layoutManager);
            // The adapter starts with a null list; its items arrive through onUpdateUI.
            mHPAdapter = new MultiItemAdapter<>(getActivity(), null);
            mRecyclerview.setAdapter(mHPAdapter);
            initFloorView();
        }
        // The error view starts in its no-network state, and both of its retry paths show the
        // loading dialog and reload the same data.
        mErrorView.setNoNetwork();
        mErrorView.setOnRefreshListener(new BaseErrorView.RefreshListener() {
            @Override
            public void onNoDataRefresh() {
                showLoadingDialog();
                if (mPresenter != null) {
                    mPresenter.getMainData(mActivity);
                }
            }

            @Override
            public void onNoNetworkRefresh() {
                showLoadingDialog();
                if (mPresenter != null) {
                    mPresenter.getMainData(mActivity);
                }
            }
        });
    }

    /**
     * When the page is hidden, the translucent light status bar is applied again; when it is
     * shown, the loading dialog is raised, and the presenter callbacks above are where it is
     * dismissed.
     */
    @Override
    protected void onUIVisible(boolean isVisible) {
        super.onUIVisible(isVisible);
        if (!isVisible) {
            StatusBarUtils.setTranslucentStatus(mActivity);
            StatusBarUtils.setStatusBarLightMode(mActivity, true);
        } else {
            showLoadingDialog();
        }
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            mPresenter.getMainData(mActivity);
        }
        // greenrobot EventBus throws when an object registers twice, so this check lets initData
        // run more than once.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops mqmsg from receiving events after the view is gone and keeps the bus
        // from holding the fragment.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Relies on initView having set mRecyclerview and its LinearLayoutManager, and starts the
        // list at its top.
        if (mRecyclerview != null) {
            ((LinearLayoutManager) mRecyclerview.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
        setUserVisibleHint(true);

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A result of 0 means item 0 is scrolled out or detached, which shows the top
                // search bar and hides the menu. Any other value, including -1 when a view is
                // missing, shows the menu instead.
                int percentVisibleHeight = getFirstItemVisiblePercent();
                if (percentVisibleHeight == 0) {//第一个Item消失
                    llTopSearch.setVisibility(View.VISIBLE);
                    llMenu.setVisibility(View.GONE);
                } else {
                    llTopSearch.setVisibility(View.GONE);
                    llMenu.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * The subscriber that initData registers this page for: an MQ in-page ad, shown in the page's
     * root as on the other floor pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqmsg(JKMQEvent event) {
        // A null event is ignored; otherwise the ad is attached to the fragment's root view, which
        // must be a ViewGroup for the cast to hold.
        if (event == null) {
            return;
        }
        MqttEventHelper.showInPageAd(mActivity, event.msgBean, (android.view.ViewGroup) mRootView, "inquirypage");
    }

    protected void initFloorView() {
        if (mHPAdapter != null) {
            // Delegates are registered with the adapter in this order; the head floor is built
            // with width 0 while the others get the screen width.
            mJKInquiryFloorHeadView = new JKInquiryFloorHeadView(mActivity, 0.0d, 0);
            mHPAdapter.addItemViewDelegate(mJKInquiryFloorHeadView);

            mHPAdapter.addItemViewDelegate(new JKInquiryFloorMenuView(mActivity, 0.0d, mWidthPixels));
            mHPAdapter.addItemViewDelegate(new FloorTitleFloor(mActivity, 0.0d, mWidthPixels));
            mHPAdapter.addItemViewDelegate(new DoctorInfoFloor(mActivity, 0.0d, mWidthPixels));
            mHPAdapter.addItemViewDelegate(new JKInquiryFloorDepartmentView(mActivity, 0.0d, mWidthPixels));
            mHPAdapter.addItemViewDelegate(new JKInquiryFloorSymptomView(mActivity, 0.0d, mWidthPixels));
            mHPAdapter.addItemViewDelegate(new JKInquiryFloorHospitalView(mActivity, 0.0d, mWidthPixels));
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_base_titlebar_menu_close, R.id.ly_search_homepage, R.id.iv_base_titlebar_menu_more, R.id.tv_my_doctor, R.id.tv_health_file_search})
    public void onViewClicked(View view) {
        // Back and close share one branch that finishes the top activity; only close also records
        // an analytics event.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_base_titlebar_menu_close:
                if (view.getId() == R.id.iv_base_titlebar_menu_close) {
                    //点击更多关闭神策埋点
                    JKInquireFloorAnalytics.inquireMenuCloseClick();
                }
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.iv_base_titlebar_menu_more:
                // 点击更多神策埋点
                JKInquireFloorAnalytics.inquireMenuMoreClick();
                // The menu is built anchored to the more icon.
                NavMenu navMenu = new NavMenu(mActivity, mMenuMore);
                break;
            case R.id.ly_search_homepage:
                //点击问诊顶部搜索框神策埋点
                JKInquireFloorAnalytics.inquireSearchTopClick();
                RouteNavigator.navigate("/searchproducts/DoctorSearchMainActivity", null);
                break;
            case R.id.tv_health_file_search: {
                //点击健康档案神策埋点
                JKInquireFloorAnalytics.inquireHealthRecordClick();
                // When the inquiry upgrade flag is set, the upgrade dialog replaces the login
                // step.
                if (AppPreferences.isInquireUpgrade(getActivity())) {
                    new SdkUpgradeDialog(getActivity()).buildDialog().show();
                } else {
                    isLogin(null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle data) {
                        }
                    });
                }
            }
            break;
            case R.id.tv_my_doctor: {
                //点击我的医生神策埋点
                JKInquireFloorAnalytics.inquireMyDoctorTopClick();
                if (AppPreferences.isInquireUpgrade(getActivity())) {
                    new SdkUpgradeDialog(getActivity()).buildDialog().show();
                } else {
                    // Navigation to the doctor page sits in the login callback, so it runs only
                    // when isLogin invokes that callback.
                    isLogin(null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle data) {
                            RouteNavigator.navigate("/jiankemall/JKMyDoctorActivity", null);
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * 获取list中第一个item可见高度的百分比。
     */
    private int getFirstItemVisiblePercent() {
        // Returns -1 when the list, manager or adapter is missing, and 0 when item 0 is not laid
        // out. Otherwise it compares screen rectangles: if the item's visible bottom reaches the
        // list's bottom, the share runs from the item's top to the list's bottom, else from the
        // list's top to the item's bottom. Example: a list spanning y=200 to 1800 and a 600px item
        // whose visible part spans 200 to 500 give 500 < 1800, so (500-200)*100/600 = 50.
        if (mRecyclerview != null && layoutManager != null && mHPAdapter != null) {
            Rect recyclerviewDecoratedBoundsWithMargins = new Rect();
            mRecyclerview.getGlobalVisibleRect(recyclerviewDecoratedBoundsWithMargins);
            View itemView = layoutManager.findViewByPosition(0);
            if (itemView == null) {
                return 0;
            }
            int itemViewVisibileHeight = itemView.getHeight();
            Rect itemViewDecoratedBoundsWithMargins = new Rect();
            itemView.getGlobalVisibleRect(itemViewDecoratedBoundsWithMargins);
            int percentVisibleHeight = 0;
            if (itemViewDecoratedBoundsWithMargins.bottom >= recyclerviewDecoratedBoundsWithMargins.bottom) {
                percentVisibleHeight = (recyclerviewDecoratedBoundsWithMargins.bottom - itemViewDecoratedBoundsWithMargins.top) * 100 / itemViewVisibileHeight;
            } else {
                percentVisibleHeight = (itemViewDecoratedBoundsWithMargins.bottom - recyclerviewDecoratedBoundsWithMargins.top) * 100 / itemViewVisibileHeight;
            }
            return percentVisibleHeight > 100 ? 100 : percentVisibleHeight;
        }
        return -1;
    }
}
