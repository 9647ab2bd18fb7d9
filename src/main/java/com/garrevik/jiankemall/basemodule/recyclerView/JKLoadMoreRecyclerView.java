/*
 * Wraps this RecyclerView's adapter in a LoadMoreWrapper that appends a loading footer and a
 * no-more view, and relays the wrapper's load-more callback to a LoadMoreListener. The wrapper is
 * created on the first setLoadMoreEnabled call made after an adapter is set; earlier calls only
 * store the flag. setLoadMoreComplete then reports each load's outcome to the wrapper.
 */
package com.garrevik.jiankemall.basemodule.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.R;

public class JKLoadMoreRecyclerView extends RecyclerView {

    private boolean loadMoreEnabled;
    protected com.github.nukc.LoadMoreWrapper.LoadMoreWrapper loadMoreWrapper;
    private boolean showNoMoreEnabled;

    public JKLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMoreEnabled = false;
        showNoMoreEnabled = true;

    }

    public JKLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadMoreEnabled = false;
        showNoMoreEnabled = true;
    }

    private LoadMoreListener loadMoreListener;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public boolean isShowNoMoreEnabled() {
        return showNoMoreEnabled;
    }

    public void setShowNoMoreEnabled(boolean showNoMoreEnabled) {
        this.showNoMoreEnabled = showNoMoreEnabled;
    }

    /**
     * Once the wrapper exists, this only toggles it. The show-no-more setting captured at creation
     * is pushed again only when disabling.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnable) {
        this.loadMoreEnabled = loadMoreEnable;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (loadMoreWrapper == null) {
            initLoadMoreWrapper(adapter);
            loadMoreWrapper.into(this);
        }
        loadMoreWrapper.setLoadMoreEnabled(loadMoreEnable);
        if (!loadMoreEnable && isShowNoMoreEnabled()) {
            loadMoreWrapper.setShowNoMoreEnabled(isShowNoMoreEnabled());
            Adapter wrapperAdapter = loadMoreWrapper.getOriginalAdapter();
            if (wrapperAdapter != null) {
                // The position equal to the original item count is the row right after the
                // content, so this rebinds the footer row.
                wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount());
            }
        }
    }

    /**
     * Passing false marks the load as failed and true clears that state; this does nothing before
     * the wrapper exists.
     */
    public void setLoadMoreComplete(boolean complete) {
        if (loadMoreWrapper != null) {
            loadMoreWrapper.setLoadFailed(!complete);
        }
    }

    protected void initLoadMoreWrapper(Adapter adapter) {
        loadMoreWrapper = com.github.nukc.LoadMoreWrapper.LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.baselib_loadmore_footer_view)
                .setNoMoreView(R.layout.baselib_layout_no_loadmore_view)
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
