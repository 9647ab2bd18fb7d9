/*
 * Holds a title and a child list exactly as passed in, with no copy, so later changes to the list
 * change the row count the expandable adapter computes from getItemCount.
 */
package com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.models;

import java.util.List;

/**
 * 可展开列表的一个分组：标题和它的子项。
 */
public class ExpandableGroup<T> {

    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 子项个数，items 为 null 时为 0。
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
