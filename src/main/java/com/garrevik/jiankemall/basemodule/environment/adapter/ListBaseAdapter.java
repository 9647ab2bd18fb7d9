/*
 * Base list adapter that holds its own item list; counts and lookups come from that list, and item
 * ids are just positions.
 */
package com.garrevik.jiankemall.basemodule.environment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 的 Adapter 封装
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range return null instead of throwing.
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> datas) {
        // Copies the given items into the adapter's own list, so later changes to the caller's
        // list are not seen; datas must not be null.
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();

    }

    public List<T> getItems() {
        return items;
    }

}
