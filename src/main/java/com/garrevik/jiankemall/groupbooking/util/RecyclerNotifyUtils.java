/*
 * Tells a RecyclerView adapter which rows changed, were inserted or were removed when a list
 * shrinks or grows from the same starting row.
 */
package com.garrevik.jiankemall.groupbooking.util;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerNotifyUtils {

    /**
     * Refreshes the rows from firstRow up to the smaller of the old and new counts, then reports
     * the rows past the old count as inserted or the rows past the new count as removed.
     */
    public static void notifyRowsChanged(RecyclerView.Adapter<?> adapter, int firstRow, int oldCount, int newCount) {
        // Example: firstRow 2, oldCount 10, newCount 6 refreshes rows 2 to 5 (count 4), then
        // reports rows 6 to 9 as removed.
        adapter.notifyItemRangeChanged(firstRow, Math.min(oldCount, newCount) - firstRow);
        if (newCount > oldCount) {
            adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else if (newCount < oldCount) {
            adapter.notifyItemRangeRemoved(newCount, oldCount - newCount);
        }
    }
}
