/*
 * Callback pair for a child row in an expandable list, which receives the view, its group, the
 * group's index and the child's index within that group.
 */
package com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.listener;

import android.view.View;

import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.models.ExpandableGroup;

/**
 * 子项的点击与长按。
 */
public interface OnChildItemClickListener {

    void onChildClick(View view, ExpandableGroup group, int groupIndex, int childIndex);

    void onChildLongClick(View view, ExpandableGroup group, int groupIndex, int childIndex);
}
