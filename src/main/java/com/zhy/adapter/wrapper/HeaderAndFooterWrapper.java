/*
 * Shows header views before and footer views after another adapter's items, so position p maps to
 * inner position p minus the header count. Header and footer views are stored in two sparse arrays
 * keyed by their view type. onCreateViewHolder recognises those types and wraps the stored view in
 * a CommonViewHolder, while every other type, binding and count goes to the inner adapter. In grid
 * and staggered-grid layouts, headers and footers are stretched across the whole row.
 */
package com.zhy.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.holder.CommonViewHolder;
import com.zhy.adapter.span.SpanUtils;

/**
 * Total = headerCount + innerCount + footerCount
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter innerAdapter;
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // The stored view itself becomes the holder's item view; nothing is inflated for a
            // header or footer.
            return CommonViewHolder.create(parent.getContext(), headerViews.get(viewType));
        }
        else if (footerViews.get(viewType) != null) {
            return CommonViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Header position i maps to the i-th key. With keys 100000 and 100001, position 1
            // gives type 100001.
            return headerViews.keyAt(position);
        }

        if (isFooterPosition(position)) {
            // With 2 headers and 5 inner items, position 7 is footer index 7 - 2 - 5 = 0.
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }

        // With 2 headers, position 3 becomes inner position 1.
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }


    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views already hold their content, so nothing is bound for them.
        if (isHeaderPosition(position)) {
            return;
        }

        if (isFooterPosition(position)) {
            return;
        }

        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers, 5 items and 1 footer give 8 positions.
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanUtils.applyGridSpanSize(innerAdapter, recyclerView, new SpanUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // The span size is chosen by view type. Header and footer types fill the whole
                // row; other types use the lookup that was in place before, or 1 if there was
                // none.
                int type = getItemViewType(position);
                if (headerViews.get(type) != null) {
                    return gridLayoutManager.getSpanCount();
                }

                if (footerViews.get(type) != null) {
                    return gridLayoutManager.getSpanCount();
                }

                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The inner adapter is notified for every holder, header and footer holders included.
        innerAdapter.onViewAttachedToWindow(holder);

        // The layout position counts headers too, so the header and footer tests below use the
        // combined indexing.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            SpanUtils.setFullSpan(holder);
        }
    }


    private boolean isHeaderPosition(int pos) {
        return pos < getHeaderCount();
    }

    private boolean isFooterPosition(int pos) {
        // Every position from headerCount + innerCount onward counts as a footer; with 2 headers
        // and 5 items, position 7 is the first.
        return pos >= (getHeaderCount() + getInnerItemCount());
    }


    // Header view types are keyed from 100000 upward.
    public void addHeaderView(View view) {
        // Each new key is the current size plus 100000, so headers get types 100000, 100001 and so
        // on in the order they are added. Because sparse arrays keep their keys sorted, keyAt
        // returns them in that same order.
        headerViews.put(headerViews.size() + 100000, view);
    }


    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }


}
