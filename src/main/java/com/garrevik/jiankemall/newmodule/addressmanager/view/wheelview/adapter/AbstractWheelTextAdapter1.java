/*
 * Base adapter for wheels of text rows: a subclass supplies the item count and getItemText, and
 * this class builds each row from the itemResourceId layout, or a bare TextView when that id is 0,
 * puts the text in it and sizes it in sp, maxsize for the selected item and minsize for the rest.
 * It also keeps the DataSetObserver list that WheelView registers on; a subclass calls
 * notifyDataChangedEvent or notifyDataInvalidatedEvent after its data changes so every registered
 * wheel rebuilds.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字滚轮的适配器：每项由 itemResource 布局生成，文字显示在 itemTextResource 的 TextView 中；
 * 当前项用 maxsize 字号，其余项用 minsize
 */
public abstract class AbstractWheelTextAdapter1 implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Decides the selected item only when the parent is not a WheelView.
     */
    protected int currentIndex;
    private int maxsize;
    private int minsize;
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter1(Context context, int itemResource, int itemTextResource, int currentIndex,
                                        int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
        this.inflater = LayoutInflater.from(context);
    }

    /** 文字所在的 TextView 的 id */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indices return null, which WheelView replaces with a blank row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false) : new TextView(context);
        }
        TextView textView = getTextView(convertView);
        // When no TextView is found, the row is returned without its text or size being set.
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            textView.setGravity(Gravity.CENTER);
            // Inside a WheelView the selection follows its current item, which rebuildItems has
            // already updated, so the centre row gets maxsize.
            boolean selected = parent instanceof com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.WheelView
                    ? ((com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.WheelView) parent).getCurrentItem() == index
                    : index == currentIndex;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? maxsize : minsize);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false) : new TextView(context);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    private TextView getTextView(View view) {
        // With no text id the row itself must be the TextView; with an id, a missing or
        // non-TextView child gives null.
        if (itemTextResourceId == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        View text = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : null;
        return text instanceof TextView ? (TextView) text : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on first registration; registering the same observer twice makes it
        // notified twice.
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }

    protected void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onInvalidated();
            }
        }
    }
}
