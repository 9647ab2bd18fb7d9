// Stand-in for nukc's LoadMoreAdapter (not served here): only the members this app calls.
package com.github.nukc.LoadMoreWrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the original adapter's rows and, after them, one footer row: the footer view while more can
 * be loaded (asking the listener for more when it is reached), or the no-more view once loading is
 * off and showing it is on.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_FOOTER = -404;
    static final int TYPE_NO_MORE = -405;
    static final int TYPE_LOAD_FAILED = -406;

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** What the listener is handed: whether loading more is still on. */
    public class Enabled {
        public boolean getLoadMoreEnabled() {
            return mLoadMoreEnabled;
        }
    }

    private final RecyclerView.Adapter mAdapter;
    private final Enabled mEnabled = new Enabled();
    private int mFooterResId = View.NO_ID;
    private int mNoMoreResId = View.NO_ID;
    private boolean mLoadMoreEnabled = true;
    private boolean mShowNoMoreEnabled;
    private boolean mIsLoadFailed;
    private boolean mLoading;
    private RecyclerView mRecyclerView;
    private OnLoadMoreListener mOnLoadMoreListener;

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                requestMore();
            }
        }
    };

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mLoading = false;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mLoading = false;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getOriginalAdapter() {
        return mAdapter;
    }

    public void setFooterView(int resId) {
        mFooterResId = resId;
    }

    public void setNoMoreView(int resId) {
        mNoMoreResId = resId;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        boolean had = hasFooter();
        mLoadMoreEnabled = enabled;
        mLoading = false;
        footerChanged(had);
    }

    public void setShowNoMoreEnabled(boolean enabled) {
        boolean had = hasFooter();
        mShowNoMoreEnabled = enabled;
        footerChanged(had);
    }

    public void setLoadFailed(boolean isLoadFailed) {
        mIsLoadFailed = isLoadFailed;
        mLoading = false;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return mLoadMoreEnabled || (mShowNoMoreEnabled && mNoMoreResId != View.NO_ID);
    }

    private void footerChanged(boolean had) {
        boolean has = hasFooter();
        int position = mAdapter.getItemCount();
        if (had && !has) {
            notifyItemRemoved(position);
        } else if (!had && has) {
            notifyItemInserted(position);
        } else if (has) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mAdapter.getItemCount() && hasFooter()) {
            // A failed load shows the footer view and nothing retries until setLoadFailed(false),
            // unlike the library, which shows a load-failed view that retries on tap.
            if (mIsLoadFailed) return TYPE_LOAD_FAILED;
            return mLoadMoreEnabled ? TYPE_FOOTER : TYPE_NO_MORE;
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER || viewType == TYPE_LOAD_FAILED) {
            return new FooterHolder(footerView(parent, mFooterResId));
        }
        if (viewType == TYPE_NO_MORE) {
            return new FooterHolder(footerView(parent, mNoMoreResId));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    private static View footerView(ViewGroup parent, int resId) {
        if (resId != View.NO_ID) {
            return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        }
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return progressBar;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // The footer row has come into view: ask for more once the list cannot scroll further.
            if (getItemViewType(position) == TYPE_FOOTER) {
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView == null || !mRecyclerView.canScrollVertically(1)) requestMore();
                    }
                });
            }
            return;
        }
        mAdapter.onBindViewHolder(holder, position);
    }

    private void requestMore() {
        if (mLoadMoreEnabled && !mIsLoadFailed && !mLoading && mOnLoadMoreListener != null) {
            mLoading = true;
            mOnLoadMoreListener.onLoadMore(mEnabled);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView = null;
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
