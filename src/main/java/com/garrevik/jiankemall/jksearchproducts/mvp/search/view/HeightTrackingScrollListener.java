/*
 * Turns ListView scroll callbacks into three hooks for subclasses: an estimated pixel offset from
 * the top, the first visible position, and a signal that the bottom was reached. Each item's
 * height is recorded the first time it becomes the top visible row. The offset is estimated by
 * summing the recorded heights and filling positions never recorded with their average. The bottom
 * signal is raised only when scrolling settles to idle with the last adapter position visible.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public abstract class HeightTrackingScrollListener implements AbsListView.OnScrollListener {
    private ListView listView;
    /**
     * Heights keyed by adapter position. The first measurement is kept, so a row that later
     * changes height keeps its old value in the estimate.
     */
    private Map<Integer, Integer> itemHeights;

    public HeightTrackingScrollListener(ListView listView) {
        itemHeights = new HashMap<>();
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires on every transition to idle while the last row is visible, so a subclass can
        // receive onReachBottom more than once.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            this.onReachBottom();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        View child0 = listView.getChildAt(0);
        if (child0 == null) {
            return;
        }
        //首次滑到某个item时，记录下它的高度
        if (!itemHeights.containsKey(firstVisibleItem)) {
            itemHeights.put(firstVisibleItem, child0.getHeight());
        }
        int scrollOffset = computeScrollOffset(firstVisibleItem, child0);
        onOffsetChanged(scrollOffset);
        onFirstVisibleChanged(firstVisibleItem);
    }

    private int computeScrollOffset(int firstVisibleItem, View child0) {
        int itemCount = 0;
        int height = 0;
        for (int i = 0; i <= firstVisibleItem; i++) {
            Integer itemHeight = itemHeights.get(i);
            if (itemHeight != null) {
                height += itemHeight;
                itemCount++;
            }
        }
        // Guards the division below. The loop starts at 0, so positions scrolled past before this
        // listener was attached count as unrecorded.
        if (itemCount == 0) {
            return 0;
        }
        // Integer division. Example: recorded heights 100, 100 and 130 for positions 0, 1 and 3,
        // with firstVisibleItem 3 and child0 bottom 50. Then height is 330, itemCount is 3 and avg
        // is 110. One position is missing, so the total is 110 + 330 = 440, and 440 − 50 gives an
        // offset of 390.
        int avgHeight = height / itemCount;
        // 1、重新计算前几个滑过的item的总高度
        // 2、(总高度和 除以 item数量) * 正在滑动上去的item的数量 得到上面一些动态项的总高
        // 3、再减去被遮住第一个item显示部分的高
        return (avgHeight * (firstVisibleItem + 1 - itemCount) + height)
                - child0.getBottom();
    }

    /**
     * 当第一个可见的 Item 变更时
     */
    protected abstract void onFirstVisibleChanged(int firstVisibleItem);

    /**
     * 当 Item 离顶部偏移量变更时
     */
    protected abstract void onOffsetChanged(int offset);

    /**
     * 滚动到 ListView 底部的时候
     */
    protected abstract void onReachBottom();
}
