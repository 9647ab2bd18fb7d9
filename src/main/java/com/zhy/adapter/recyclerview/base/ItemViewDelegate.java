/*
 * Contract for one kind of item: its layout id, the test of which items it takes, and the step
 * that binds one of them.
 */
package com.zhy.adapter.recyclerview.base;

/**
 * One kind of item of a MultiItemTypeAdapter: its layout, which items it shows, and how it binds
 * one of them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
