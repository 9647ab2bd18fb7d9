/*
 * Implementers write onChildClick and onChildSelect. The default onChildLongClick forwards to
 * onChildSelect, so the adapter's long press and any caller of onChildLongClick reach the same
 * code.
 */
package com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.listeners;

import android.view.View;

import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.listener.OnChildItemClickListener;
import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.models.ExpandableGroup;

/**
 * 适配器的子项监听：点击打开子项，长按选中子项（onChildSelect）。
 */
public interface OnChildClickListener extends OnChildItemClickListener {

    void onChildSelect(View view, ExpandableGroup group, int groupIndex, int childIndex);

    @Override
    default void onChildLongClick(View view, ExpandableGroup group, int groupIndex, int childIndex) {
        onChildSelect(view, group, groupIndex, childIndex);
    }
}
