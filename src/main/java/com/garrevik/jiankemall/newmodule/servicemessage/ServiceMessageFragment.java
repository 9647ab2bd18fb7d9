/*
 * Shows the service-message list as a pull-to-refresh RecyclerView whose rows are drawn by four
 * floor delegates and filled by the presenter through the ServiceMessageView callbacks. initView
 * prepares views and reads the page arguments, initData asks the presenter for message types and
 * then data, and initEvent registers the fragment with MyMsgManager until onDestroyView removes
 * it. Every presenter callback ends the refresh animation, but only onUpdateUI replaces the rows
 * and resets the scroll offset. Scrolling adds to mScrollY, which decides whether the compact
 * title bar shows, and the cart badge is recomputed on each resume.
 */
package com.garrevik.jiankemall.newmodule.servicemessage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.msg.MyMsgListener;
import com.garrevik.jiankemall.basemodule.msg.MyMsgManager;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.basemodule.view.JKMenuMoreView;
import com.garrevik.jiankemall.newmodule.modulemanager.ShoppingCartComponentHelper;
import com.garrevik.jiankemall.newmodule.servicemessage.bean.SMItemBean;
import com.garrevik.jiankemall.newmodule.servicemessage.floor.ServiceMessageFloorHeadView;
import com.garrevik.jiankemall.newmodule.servicemessage.floor.ServiceMessageFloorMenuView;
import com.garrevik.jiankemall.newmodule.servicemessage.floor.ServiceMessageFloorMsgView;
import com.garrevik.jiankemall.newmodule.servicemessage.floor.ServiceMessageFloorNotificationView;

import java.util.List;

/**
 * 服务信息
 */

public class ServiceMessageFragment extends JKViewPageBaseFragment<ServiceMessagePresenter> implements MyMsgListener, JKMenuMoreView.OnMenuItemClickListener, ServiceMessageView,ServiceMessageFloorNotificationView.OnClickCloseTipListener {
    @BindView(R.id.hp_error_view) JKErrorView mErrorView;
    @BindView(R.id.rv_list) JKPullToRefreshRecyclerview mPullToRefreshView;
    @BindView(R.id.iv_float) ImageView mIvFloat;
    @BindView(R.id.tv_shoppingcart_count) TextView mTvShoppingCartCount;
    @BindView(R.id.ly_title) LinearLayout mLyTitle;
    @BindView(R.id.rl_menu_more) RelativeLayout rlMenuMore;
    @BindView(R.id.menu_more) JKMenuMoreView mMenuMore;
    @BindView(R.id.fyt_float) FrameLayout fytFloat;
    /**
     * Stays false when the fragment has no arguments; ServiceMessageActivity sets it to true.
     */
    private boolean isSecondTab;
    private MultiItemAdapter<SMItemBean> mHPAdapter;
    private RecyclerView mRecyclerview;
    /**
     * Running sum of scroll deltas from onScrolled, not read back from the RecyclerView, so it
     * must be zeroed whenever the list jumps to the top.
     */
    private int mScrollY = 0;
    private int mStatusbarSpace;//标题栏显示的滑动距离

    @Override
    public void onFailure(String failureKey, int tag) {
        if (null != mPullToRefreshView) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onError(String errorKey, int tag) {
        if (null != mPullToRefreshView) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(Object o, int tag) {
        if (null != mPullToRefreshView) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onUpdateUI(Object o, int tag) {
        if (null != mPullToRefreshView) {
            mPullToRefreshView.onRefreshComplete();
        }
        if (null != mHPAdapter) {
            // The presenter is expected to pass a List of SMItemBean here; the cast is unchecked.
            mHPAdapter.updateDatas((List<SMItemBean>) o);
        }
        // Reset together with scrollToPosition(0) so the accumulated offset matches the top of the
        // new list again.
        mScrollY = 0;
        if (null != mRecyclerview) {
            mRecyclerview.scrollToPosition(0);
        }

    }

    @Override
    public void noRecord(int tag) {
        if (null != mPullToRefreshView) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_service_message;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ServiceMessageFloorAnalytics.serviceMsgModelBrow();
        StatusBarUtils.initStatusBar(mActivity);
        StatusBarUtils.setStatusBarMode(mActivity, true);
        // Converts 95dp to pixels; on a 3x-density screen this is 285 px of scrolling before the
        // title bar appears.
        mStatusbarSpace = CommonUtils2.dip2px(mActivity, 95.0F);
        mMenuMore.setActivityAndListener(getActivity(), this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            isSecondTab = bundle.getBoolean("isSecondTab");
        }
        // On the standalone page the more-menu is shown and the floating cart button is removed
        // from layout.
        if (isSecondTab) {
            rlMenuMore.setVisibility(View.VISIBLE);
            fytFloat.setVisibility(View.GONE);
        }
        // Only a pull from the top refreshes; it asks the presenter for data again, and the answer
        // returns through the callbacks above.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (mPresenter != null) {
                    mPresenter.getMainData(mActivity);
                }
            }
        });
        mScrollY = 0;
        mRecyclerview = (RecyclerView) mPullToRefreshView.getRefreshableView();
        if (null != mRecyclerview) {
            mRecyclerview.setFocusable(true);
            mRecyclerview.setFocusableInTouchMode(true);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter starts with no data; rows arrive in onUpdateUI.
            mHPAdapter = new MultiItemAdapter<>(getActivity(), null);
            mRecyclerview.setAdapter(mHPAdapter);
            mRecyclerview.addOnScrollListener(mOnScrollListener);
            // Delegates are added only when the RecyclerView exists, because the adapter is
            // created in the same branch.
            initFloorView();
        }
        mErrorView.setNoNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifies every registered message listener, this fragment included once initEvent has
        // run.
        MyMsgManager.notifyListeners();
        toggleBadgeView();
    }

    @Override
    protected void onUIVisible(boolean isShowing) {
        super.onUIVisible(isShowing);
        // Runs only when isShowing is false: the status bar is reset and the data reloaded.
        if (!isShowing) {
            StatusBarUtils.initStatusBar(mActivity);
            StatusBarUtils.setStatusBarMode(mActivity, true);
            onUpdateMyMsg();
        }
    }

    @Override
    protected void initData() {
        if (null != mPresenter) {
            // Message types are prepared before the first data request.
            mPresenter.initMsgType();
            mPresenter.getMainData(mActivity);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (null != mRecyclerview) {
            mRecyclerview.scrollToPosition(0);
        }
        // Paired with removeListener in onDestroyView so message updates stop reaching this
        // fragment after its views are gone.
        MyMsgManager.addListener(this);
        setUserVisibleHint(true);
    }

    protected void initFloorView() {
        if (null != mHPAdapter) {
            mHPAdapter.addItemViewDelegate(new ServiceMessageFloorHeadView(mActivity));
            mHPAdapter.addItemViewDelegate(new ServiceMessageFloorMenuView(mActivity));
            mHPAdapter.addItemViewDelegate(new ServiceMessageFloorNotificationView(mActivity, this));
            mHPAdapter.addItemViewDelegate(new ServiceMessageFloorMsgView(mActivity));
        }
    }

    @Override
    public void onDestroyView() {
        MyMsgManager.removeListener(this);
        super.onDestroyView();
    }

    /**
     * 创建recyclerView的滑动监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LogUtils2.log(getClass().getSimpleName() + "dx=" + dx + "dy=" + dy);
            // Example: three scrolls of dy 120, 120 and 60 give mScrollY 300; scrolling back by
            // 100 gives 200.
            mScrollY += dy;
            setNavSearchBar(mScrollY);
        }
    };


    /**
     * 滑动时切换标题栏和更多菜单的显示
     */
    private void setNavSearchBar(int scrollY) {
        // While the page is not visible the bars are left alone, though mScrollY keeps
        // accumulating.
        if (!mIsVisibleToUser) {
            return;
        }
        if (null != mLyTitle) {
            // With a threshold of 285, mScrollY 300 shows the title and, on the standalone page,
            // hides the more-menu; at 200 both are reversed.
            if (scrollY >= mStatusbarSpace) {
                mLyTitle.setVisibility(View.VISIBLE);
                if (isSecondTab) {
                    rlMenuMore.setVisibility(View.GONE);
                }
            } else {
                mLyTitle.setVisibility(View.GONE);
                if (isSecondTab) {
                    rlMenuMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onUpdateMyMsg() {
        if (null != mPresenter) {
            mPresenter.getMainData(mActivity);
        }
    }


    @OnClick({R.id.iv_float, R.id.ly_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_float://打开购物车
                ServiceMessageFloorAnalytics.serviceMsgShopingcartClick();
                // The service is looked up by its route path; if none resolves, the click only
                // records the analytics event.
                JKMainDataService jkMainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
                if (jkMainDataService != null) {
                    jkMainDataService.handleBundle(null);
                }
                break;
            // Title clicks are bound but do nothing.
            case R.id.ly_title:
                break;
            default:
                break;
        }
    }

    /**
     * 设置购物车小红点
     */
    private void toggleBadgeView() {
        int shoppingCartCount = ShoppingCartComponentHelper.getShoppingCartCount();
        if (null == mTvShoppingCartCount) {
            return;
        }
        // Examples: a count of 0 hides the badge, 42 shows "42", and 150 shows "99+".
        if (shoppingCartCount == 0) {
            //count==0 直接隐藏
            mTvShoppingCartCount.setVisibility(View.GONE);
        } else {  //大于99 显示99+
            mTvShoppingCartCount.setVisibility(View.VISIBLE);
            if (shoppingCartCount > 99) {
                mTvShoppingCartCount.setText("99+");
            } else {
                mTvShoppingCartCount.setText(shoppingCartCount + "");
            }
        }
    }



    @Override
    public void onClickMenuItem(int mActType) {
        // Types 0 and 1 both record the capsule-more click; any other type records nothing.
        switch (mActType) {
            case 0:
                ServiceMessageFloorAnalytics.serviceMsgModelMoreClick();
                break;
            case 1:
                ServiceMessageFloorAnalytics.serviceMsgModelMoreClick();
                break;
        }
    }

    @Override
    public void onClickCloseTip() {
        // Removes the row at index 2, the third row, of the adapter's list and redraws the whole
        // list; which row that is depends on the order the presenter builds.
        mHPAdapter.getDatas().remove(2);
        mHPAdapter.notifyDataSetChanged();
    }
}
