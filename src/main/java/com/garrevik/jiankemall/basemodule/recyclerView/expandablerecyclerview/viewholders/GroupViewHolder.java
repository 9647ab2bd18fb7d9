/*
 * Base type for group rows; the expandable adapter casts to its group holder type when binding a
 * group position.
 */
package com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可展开列表中分组一行的 ViewHolder。
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
