/*
 * Pull-to-refresh container whose refreshable view is a plain vertically scrolling RecyclerView,
 * with a tween-animated header for pull-from-start. The base class asks isReadyForPullStart and
 * isReadyForPullEnd whether a pull may begin. They answer by checking that the first or last
 * adapter item is attached and comparing its edge with the list's own top or bottom. Header
 * offsets are negated and forwarded to a ScrollListener. Load-more works as in
 * JKLoadMoreRecyclerView: a LoadMoreWrapper is built around the inner RecyclerView's adapter on
 * the first setLoadMoreEnabled call after an adapter is set, and its callback is relayed to a
 * LoadMoreListener.
 */
package com.garrevik.jiankemall.basemodule.recyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.garrevik.jiankemall.basemodule.view.pulltorefresh.TweenAnimLoadingLayout;

public class JKPullToRefreshRecyclerview extends PullToRefreshBase {
    private boolean loadMoreEnabled = false;
    private boolean showNoMoreEnabled = true;
    private ScrollListener scrollListener;


    public void setPullToRefreshRecyclerviewListener(
            ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onHeaderScroll(int currentY);
    }

    protected com.github.nukc.LoadMoreWrapper.LoadMoreWrapper loadMoreWrapper;

    public JKPullToRefreshRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected void onHeaderScroll(int y) {
        if (scrollListener != null) {
            scrollListener.onHeaderScroll(-y);
        }
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray a) {
        if (mode == Mode.PULL_FROM_START) {
            LoadingLayout loadingLayout = new TweenAnimLoadingLayout(context, mode, getPullToRefreshScrollDirection(), a);
            loadingLayout.setVisibility(View.INVISIBLE);
            return loadingLayout;
        } else {
            return super.createLoadingLayout(context, mode, a);
        }
    }

    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        // R.id.scrollview comes from the pull-to-refresh library's R, not from this module's.
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(R.id.scrollview);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemAtTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemAtBottom();
    }

    @Override
    protected int getPullToRefreshScrollDuration() {
        return 325;
    }

    /**
     * A missing or empty adapter counts as at top, so a pull can start. Otherwise the first
     * attached child must be adapter position 0, and its getTop() must not be less than the
     * RecyclerView's own getTop().
     */
    private boolean isFirstItemAtTop() {
        RecyclerView.Adapter adapter = ((RecyclerView) getRefreshableView()).getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        if (this.getFirstVisiblePosition() == 0) {
            return ((RecyclerView) mRefreshableView).getChildAt(0).getTop() < ((RecyclerView) mRefreshableView).getTop() ? false : true;
        }
        return false;
    }

    /**
     * Returns -1 when no children are attached.
     */
    private int getFirstVisiblePosition() {
        View firstVisibleChild = ((RecyclerView) mRefreshableView).getChildAt(0);
        return (firstVisibleChild != null) ? ((RecyclerView) mRefreshableView).getChildAdapterPosition(firstVisibleChild) : -1;
    }

    /**
     * At the end the same rule holds: an empty adapter counts as ready. Otherwise the last
     * attached child must hold the last adapter position or later, and its getBottom() must not
     * exceed the RecyclerView's getBottom().
     */
    private boolean isLastItemAtBottom() {
        RecyclerView.Adapter adapter = ((RecyclerView) getRefreshableView()).getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        if (this.getLastVisiblePosition() >= ((RecyclerView) mRefreshableView).
                getAdapter().getItemCount() - 1) {
            return ((RecyclerView) mRefreshableView).getChildAt(((RecyclerView) mRefreshableView).getChildCount() - 1)
                    .getBottom() > ((RecyclerView) mRefreshableView).getBottom() ? false : true;
        }
        return false;
    }

    private int getLastVisiblePosition() {
        View lastVisibleChild = ((RecyclerView) mRefreshableView).
                getChildAt(((RecyclerView) mRefreshableView).getChildCount() - 1);
        return (lastVisibleChild != null) ? ((RecyclerView) mRefreshableView).getChildAdapterPosition(lastVisibleChild) : -1;
    }

    private LoadMoreListener loadMoreListener;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private boolean isShowNoMoreEnabled() {
        return showNoMoreEnabled;
    }

    public void setShowNoMoreEnabled(boolean showNoMoreEnabled) {
        this.showNoMoreEnabled = showNoMoreEnabled;
    }

    /**
     * The flag is stored even on an early return. Call this after an adapter is set on the inner
     * RecyclerView; before that, no wrapper is built.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnable) {
        this.loadMoreEnabled = loadMoreEnable;
        if (mRefreshableView == null) {
            return;
        }
        RecyclerView.Adapter adapter = ((RecyclerView) getRefreshableView()).getAdapter();
        if (adapter == null) {
            return;
        }

        if (loadMoreWrapper == null) {
            initLoadMoreWrapper(adapter);
            loadMoreWrapper.into((RecyclerView) mRefreshableView);
        }
        loadMoreWrapper.setLoadMoreEnabled(loadMoreEnable);
        if (!loadMoreEnable && isShowNoMoreEnabled()) {
            loadMoreWrapper.setShowNoMoreEnabled(isShowNoMoreEnabled());
            RecyclerView.Adapter wrapperAdapter = loadMoreWrapper.getOriginalAdapter();
            if (wrapperAdapter != null) {
                // Notifies the row just after the last original item, where the footer sits.
                wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount());
            }
        }
    }

    /**
     * Protected here, so only subclasses report outcomes. Passing false marks the load failed and
     * true clears it; before the wrapper exists this does nothing.
     */
    protected void setLoadMoreComplete(boolean complete) {
        if (loadMoreWrapper != null) {
            loadMoreWrapper.setLoadFailed(!complete);
        }
    }

    protected void initLoadMoreWrapper(RecyclerView.Adapter adapter) {
        // The footer and no-more layouts come from this module's R, unlike the view id above.
        // Show-no-more is read once, here.
        loadMoreWrapper = com.github.nukc.LoadMoreWrapper.LoadMoreWrapper.with(adapter)
                .setFooterView(com.garrevik.jiankemall.basemodule.R.layout.baselib_loadmore_footer_view)
                .setNoMoreView(com.garrevik.jiankemall.basemodule.R.layout.baselib_layout_no_loadmore_view)
                .setShowNoMoreEnabled(isShowNoMoreEnabled())
                .setListener(new com.github.nukc.LoadMoreWrapper.LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(com.github.nukc.LoadMoreWrapper.LoadMoreAdapter.Enabled loadMoreWrapper) {
                        if (loadMoreWrapper.getLoadMoreEnabled() && loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                });
    }
}
