/*
 * RecyclerView adapter that keeps its item delegates in a SparseArray keyed by view type.
 * getItemViewType picks the key of a delegate whose isForViewType accepts the item,
 * onCreateViewHolder inflates that delegate's layout and attaches the click listeners, and
 * onBindViewHolder hands the item to the first accepting delegate's convert. Delegates must be
 * registered before the RecyclerView asks for view types, and every item must be accepted by some
 * delegate, or these lookups throw.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * List adapter whose items may take different layouts: each registered ItemViewDelegate is one view
 * type, chosen per item by its isForViewType.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Maps view type to delegate; SparseArray keeps its keys in ascending order, so index order is
     * key order.
     */
    private SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // With a single delegate there is one view type and nothing to choose.
        if (delegates.size() <= 1) {
            // With no delegate at all, this falls back to RecyclerView's default view type, 0.
            return delegates.size() == 1 ? delegates.keyAt(0) : super.getItemViewType(position);
        }
        T item = mDatas.get(position);
        // Scans from the highest key down, so when several delegates accept an item, the one with
        // the largest view type is returned here.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("no ItemViewDelegate for position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a key that getItemViewType returned, so the lookup finds the delegate
        // registered under it.
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        if (isEnabled(viewType)) {
            setListener(holder);
        }
        return holder;
    }

    /** An adapter may turn off item clicks for a view type. */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    /**
     * Item clicks and long clicks go to the listener with the holder's current position.
     */
    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener is read when the click happens, and the position is read from
                    // the holder at that moment, because a recycled holder shows different
                    // positions over its life.
                    mOnItemClickListener.onItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener's return value decides whether the long click is consumed;
                    // without a listener it is not.
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T t = mDatas.get(position);
        // Walks the delegates in ascending key order and binds with the first one that accepts the
        // item.
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(t, position)) {
                delegate.convert(holder, t, position);
                return;
            }
        }
        throw new IllegalArgumentException("no ItemViewDelegate for position " + position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null data shows no items instead
        // of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // The key is the current count, so three calls give 0, 1 and 2; put replaces whatever is
        // already under that key, so after addItemViewDelegate(1, a) and one other delegate, this
        // computes key 1 and replaces a.
        delegates.put(delegates.size(), itemViewDelegate);
        return this;
    }

    public MultiItemTypeAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        // The caller chooses the view type, and any delegate already stored under the same key is
        // replaced.
        delegates.put(viewType, itemViewDelegate);
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
