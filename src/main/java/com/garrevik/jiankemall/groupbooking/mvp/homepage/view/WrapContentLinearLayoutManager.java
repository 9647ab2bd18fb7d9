/*
 * Both constructors pass straight to LinearLayoutManager. The only change is onLayoutChildren,
 * where an out-of-bounds position during layout is caught and that layout pass ends early.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that swallows IndexOutOfBoundsException from layout, so a layout pass
 * against stale adapter data is dropped instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Other exception types still propagate; the caught case is neither logged nor retried.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 忽略布局时的越界异常
        }
    }
}
