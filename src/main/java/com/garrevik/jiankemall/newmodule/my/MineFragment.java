/*
 * Shows the personal-center screen as a pull-to-refresh list of floors. initView connects
 * pull-down to the presenter's refresh and load-more to a lazily created HomePageDataLoader, then
 * installs a MultiItemAdapter whose floor delegates are registered in initFloorView. initData then
 * requests personal info and user-center data. Results return through the MineView callbacks, each
 * of which ends the refresh animation; keys 1 and 2 replace the whole floor list. A scroll
 * listener adds up vertical offsets and shows the top bar after 92dp of scrolling.
 */
package com.garrevik.jiankemall.newmodule.my;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.recyclerView.LoadMoreListener;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePageDataLoader;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.newmodule.my.bean.MineMayHelpYouFloorBean;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorHealthView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorHelpYouView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorImageView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorOneRowTwoView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorPersonalInfoView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorTitleView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorToolNavView;

import java.util.List;

/**
 * @description 我的页面
 */
public class MineFragment extends JKViewPageBaseFragment<MinePresenter> implements MineView {

    @BindView(R.id.include_title_bar)
    View mNavTopBar;
    /**
     * Running total of vertical scroll in pixels, built from the onScrolled deltas. It is reset in
     * initView so a recreated view starts from 0.
     */
    private int mScrollY = 0;
    @BindView(R.id.rv_mine)
    JKPullToRefreshRecyclerview mPullToRefreshRv;
    /**
     * Not bound by ButterKnife; it is taken from the pull-to-refresh wrapper in initView.
     */
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView mBackIv;
    private MultiItemAdapter<FloorItem> mMineAdapter;
    /**
     * Kept so that later help-you pages can be added to the existing floor instead of creating a
     * new floor.
     */
    private JKMineFloorHelpYouView mFloorHelpYouView;
    /**
     * Created on the first load-more, reused for later pages, and released in onDestroyView.
     */
    private HomePageDataLoader mHomePageModel;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mScrollY = 0;
        mBackIv.setVisibility(View.INVISIBLE);
        mPullToRefreshRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (mPresenter == null) {
                    return;
                }
                mPresenter.refresh();
            }
        });
        mPullToRefreshRv.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The loader is created before the presenter check, so one instance serves every
                // page request.
                if (mHomePageModel == null) {
                    mHomePageModel = new HomePageDataLoader();
                }
                if (mPresenter == null) {
                    return;
                }
                mPresenter.getHeloYouDataByPage(mHomePageModel);
            }
        });
        mRecyclerView = (RecyclerView) mPullToRefreshRv.getRefreshableView();
        mRecyclerView.setFocusable(true);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The adapter starts with no data; floors arrive later through onUpdateUI.
        mMineAdapter = new MultiItemAdapter<>(mActivity, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMineAdapter);
        // initFloorView returns early without an adapter, so it must run after the adapter is
        // created here.
        initFloorView();
    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter == null) {
            return;
        }
        mPresenter.initPersonalInfo();
        mPresenter.getUserCenterData();
    }

    private void initFloorView() {
        if (mMineAdapter == null) {
            return;
        }
        // Each delegate receives the full screen width in pixels to size its floor.
        int mainPageWidth = getResources().getDisplayMetrics().widthPixels;
        // 个人信息楼层
        mMineAdapter.addItemViewDelegate(new JKMineFloorPersonalInfoView(mActivity, 0, mainPageWidth));
        mMineAdapter.addItemViewDelegate(new JKMineFloorTitleView(mActivity, 0, mainPageWidth));
        mMineAdapter.addItemViewDelegate(new JKMineFloorImageView(mActivity, 3, mainPageWidth));
        mMineAdapter.addItemViewDelegate(new JKMineFloorOneRowTwoView(mActivity, 0, mainPageWidth));
        mMineAdapter.addItemViewDelegate(new JKMineFloorHealthView(mActivity, 0, mainPageWidth));
        mMineAdapter.addItemViewDelegate(new JKMineFloorToolNavView(mActivity, 0, mainPageWidth));
        // The help-you delegate is kept in a field so onGetHelpYouData can add rooms to it later.
        mFloorHelpYouView = new JKMineFloorHelpYouView(mActivity, 0, mainPageWidth);
        mMineAdapter.addItemViewDelegate(mFloorHelpYouView);
    }

    @OnClick({})
    public void onClickView(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: scrolling down 100px and then up 30px leaves mScrollY at 70.
            mScrollY += dy;
            setNavTopBar(mScrollY);
        }
    };

    private void setNavTopBar(int scrollY) {
        // 92dp converted to pixels. At a density of 3 that is 276px, so the bar becomes visible
        // once mScrollY exceeds 276 and is GONE at 276 or less.
        int tooltarBarHeight = CommonUtils2.dp2px(mActivity, 92);
        // While the page is hidden, mScrollY still accumulates, but the bar is not updated.
        if (!mIsVisibleToUser) {
            return;
        }
        mNavTopBar.setVisibility((scrollY > tooltarBarHeight) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void noRecord(int urlKey) {
        if (mPullToRefreshRv != null) {
            mPullToRefreshRv.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(String error, int urlKey) {
        if (mPullToRefreshRv != null) {
            mPullToRefreshRv.onRefreshComplete();
        }
    }

    @Override
    public void onError(String errorMsg, int urlKey) {
        // Errors take the same path as failures.
        onFailure(errorMsg, urlKey);
    }

    @Override
    public void onSuccess(Object object, int urlKey) {
        if (mPullToRefreshRv != null) {
            mPullToRefreshRv.onRefreshComplete();
        }
    }

    @Override
    public void onUpdateUI(Object object, int urlKey) {
        if (mPullToRefreshRv != null) {
            mPullToRefreshRv.onRefreshComplete();
        }
        if (mMineAdapter == null) {
            return;
        }
        // Only keys 1 and 2 carry a floor list; any other key just ends the refresh.
        switch (urlKey) {
            case 1:
            case 2:
                // For these keys, object must be a List of FloorItem, or the cast fails.
                List<FloorItem> list = (List<FloorItem>) object;
                mMineAdapter.setData(list);
                break;
        }
    }

    @Override
    protected void onUIVisible(boolean isVisibleToUser) {
        super.onUIVisible(isVisibleToUser);
        StatusBarUtils.setStatusBar(mActivity, true);
    }

    @Override
    public void setLoadMore(boolean isLoadMore) {
        if (mPullToRefreshRv != null) {
            mPullToRefreshRv.setLoadMoreEnabled(isLoadMore);
        }
    }

    @Override
    public void onGetHelpYouData(MineMayHelpYouFloorBean mineMayHelpYouFloorBean, int type) {
        if (mMineAdapter == null) {
            return;
        }
        if (mineMayHelpYouFloorBean == null) {
            return;
        }
        // Type 1 appends a whole new help-you floor built by the presenter. Any other type adds
        // the page's rooms to the existing help-you floor and redraws the list.
        if (type == 1) {
            mMineAdapter.addData(mPresenter.createFloorItemBean(
                    "MayHelpYou", mineMayHelpYouFloorBean));
        } else {
            // Rooms are added only when both the kept delegate and the floor data exist, but the
            // list is redrawn either way.
            if (mFloorHelpYouView != null && mineMayHelpYouFloorBean.hpFloorBean != null) {
                mFloorHelpYouView.addData(mineMayHelpYouFloorBean.hpFloorBean.rooms);
            }
            mMineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        if (mHomePageModel != null) {
            mHomePageModel.clearRefer();
        }
        if (mRecyclerView != null) {
            // Removes the scroll listener so the recycler view stops calling into this fragment
            // after its view is gone.
            mRecyclerView.clearOnScrollListeners();
        }
        super.onDestroyView();
    }
}
