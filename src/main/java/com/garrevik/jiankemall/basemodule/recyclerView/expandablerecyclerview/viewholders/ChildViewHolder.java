/*
 * Base type for child rows; the expandable adapter casts to its child holder type when binding a
 * child position.
 */
package com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可展开列表中子项一行的 ViewHolder。
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
