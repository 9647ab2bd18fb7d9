/*
 * Base fragment for a list screen. initView looks up an optional SwipeRefreshLayout and a
 * RecyclerView. initRecyclerView then installs the subclass's layout manager and adapter, either
 * directly or wrapped in a LoadMoreWrapper when isLoadMoreRequest returns true. Pull-to-refresh
 * and scroll-to-end events go to the onSwipeRefresh and onLoadMoreRequested hooks, and subclasses
 * report back through onSwipeRefreshComplete, onLoadMoreComplete, hideLoadMore and
 * setLoadMoreEnabled. The load-more methods do nothing while mLoadMoreWrapper is null, except
 * setLoadMoreEnabled, which creates and attaches the wrapper on first use.
 */
package com.garrevik.jiankemall.basemodule.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper;
import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;

public abstract class JKRecyclerViewFragment<T extends BasePresenter2> extends BaseMVPFragment<T> {
    /**
     * RecyclerView 下拉刷新
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * RecyclerView
     */
    protected RecyclerView mRecyclerView;

    /**
     * RecyclerView:相关实现
     */
    protected abstract RecyclerView.LayoutManager initRecyclerViewLayoutManager();

    protected abstract RecyclerView.Adapter initRecyclerViewAdapter();

    /**
     * 是否下拉刷新
     */
    protected boolean isSwipeRefresh() {
        return false;
    }

    /**
     * 是否上拉加载
     */
    protected boolean isLoadMoreRequest() {
        return false;
    }

    /**
     * 下拉刷新响应
     */
    protected void onSwipeRefresh() {

    }

    /**
     * 上拉加载响应
     */
    protected void onLoadMoreRequested() {

    }

    /**
     * 默认显示“没有更多了"的view,可设置为不显示
     */
    protected boolean isShowNoMoreEnabled() {
        return true;
    }

    /**
     * Null until initLoadMoreAdapter runs, either from initRecyclerView when isLoadMoreRequest is
     * true or lazily from setLoadMoreEnabled.
     */
    protected LoadMoreWrapper mLoadMoreWrapper;

    @Override
    public int getContentViewId() {
        return R.layout.baselib_activity_recyclerview;
    }

    public int getSwiperLayoutId() {
        return R.id.swiperefreshlayout;
    }

    public int getRecyclerViewId() {
        return R.id.recyclerview;
    }

    @Override
    protected void initView(View self) {
        // The ids come from overridable getters, so a subclass layout can point at other views; a
        // missing refresh layout is tolerated and its setup skipped.
        mSwipeRefreshLayout = self.findViewById(getSwiperLayoutId());
        if (mSwipeRefreshLayout != null) {
            // Pull-to-refresh is enabled only when the subclass opts in; with the default false
            // the gesture is off entirely.
            mSwipeRefreshLayout.setEnabled(isSwipeRefresh());
            if (isSwipeRefresh()) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
                mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
                mSwipeRefreshLayout.setSize(0);
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner stays visible until the subclass calls
                        // onSwipeRefreshComplete.
                        mSwipeRefreshLayout.setRefreshing(true);
                        onSwipeRefresh();
                    }
                });
            }
        }
        mRecyclerView = self.findViewById(getRecyclerViewId());
        // Fallback for layouts without the default RecyclerView id; if getRecyclerView also
        // returns null, initRecyclerView does nothing and no adapter is installed.
        if (mRecyclerView == null) {
            mRecyclerView = getRecyclerView();
        }
        initRecyclerView();
    }

    /***
     * 如果没有指定mRecyclerView,会调用该
     */
    protected RecyclerView getRecyclerView() {
        return null;
    }

    protected void initRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(initRecyclerViewLayoutManager());
            RecyclerView.Adapter adapter = initRecyclerViewAdapter();
            // With load-more on, the wrapper is attached to the RecyclerView through into instead
            // of setting the plain adapter.
            if (isLoadMoreRequest()) {
                initLoadMoreAdapter(initRecyclerViewAdapter());
                mLoadMoreWrapper.into(mRecyclerView);
            } else {
                mRecyclerView.setAdapter(adapter);
            }
        }
    }

    protected void initLoadMoreAdapter(RecyclerView.Adapter adapter) {
        mLoadMoreWrapper = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.baselib_loadmore_footer_view)
                .setNoMoreView(R.layout.baselib_layout_no_loadmore_view)
                .setShowNoMoreEnabled(isShowNoMoreEnabled())
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled state) {
                        // Requests are forwarded only while the wrapper reports load-more as
                        // enabled, so after setLoadMoreEnabled(false) reaching the end triggers no
                        // onLoadMoreRequested.
                        if (state.getLoadMoreEnabled()) {
                            onLoadMoreRequested();
                        }
                    }
                });
    }

    /**
     * 下拉刷新完成
     */
    protected void onSwipeRefreshComplete() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 上拉加载完成
     *
     * @param hasNextPage 是否还有下一页 true:有下一页;false:表示没有下一页
     */
    protected void onLoadMoreComplete(boolean hasNextPage) {
        if (mLoadMoreWrapper != null) {
            // The wrapper's flag means "load failed": callers pass false when a later page fails,
            // which shows the load-failed footer; the end of the list is set through
            // setLoadMoreEnabled.
            mLoadMoreWrapper.setLoadFailed(!hasNextPage);
        }
    }

    /**
     * 隐藏"正在加载更多"和"没有更多了"
     */
    protected void hideLoadMore() {
        if (mLoadMoreWrapper == null) {
            return;
        }
        mLoadMoreWrapper.setLoadMoreEnabled(false);
        mLoadMoreWrapper.setShowNoMoreEnabled(false);
    }

    /**
     * 设置上拉加载可用状态
     *
     * @param enableLoadMore 是否需要显示上拉加载
     */
    protected void setLoadMoreEnabled(boolean enableLoadMore) {
        if (mRecyclerView == null) {
            return;
        }
        // Builds and attaches the wrapper lazily if initRecyclerView did not, so this works even
        // when isLoadMoreRequest returns false; the mRecyclerView guard above is needed for into.
        if (mLoadMoreWrapper == null) {
            initLoadMoreAdapter(initRecyclerViewAdapter());
            mLoadMoreWrapper.into(mRecyclerView);
        }
        mLoadMoreWrapper.setLoadMoreEnabled(enableLoadMore);
        // When load-more is turned off and the no-more view is allowed, that view is re-enabled
        // and the position equal to the wrapped adapter's item count is notified, e.g. position 20
        // for 20 items, one past the last real item.
        if (!enableLoadMore && isShowNoMoreEnabled()) { // 如果不需要显示上拉加载而且需要没有更多了
            mLoadMoreWrapper.setShowNoMoreEnabled(isShowNoMoreEnabled());
            RecyclerView.Adapter adapter = mLoadMoreWrapper.getOriginalAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(adapter.getItemCount());
            }
        }
    }
}
