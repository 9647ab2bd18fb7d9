/*
 * Scroll listener for a ListView that calls onScrolledToBottom when scrolling settles with the
 * last item visible. On every scroll it also estimates the pixel offset from the top and passes it
 * to the optional onScrollOffset and onFirstVisibleChanged hooks. The estimate relies on
 * heightCache, which stores each position's height the first time that row is the first visible
 * one.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public abstract class ListBottomScrollListener implements AbsListView.OnScrollListener {

    private ListView listView;
    private Map<Integer ,Integer>heightCache=new HashMap<>();

    public ListBottomScrollListener(ListView list){
        this.listView=list;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i== SCROLL_STATE_IDLE&&absListView.getLastVisiblePosition()==absListView.getCount()-1){
            onScrolledToBottom();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView == null || listView.getAdapter() == null) return;
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) return;
        if (!heightCache.containsKey(firstVisibleItem)) {
            heightCache.put(firstVisibleItem, firstChild.getHeight());
        }
        int scrollY = computeScrollOffset(firstVisibleItem, firstChild);
        onScrollOffset(scrollY);
        onFirstVisibleChanged(firstVisibleItem);

    }


    private int computeScrollOffset(int firstVisibleItem, View firstChild) {
        int count = 0;
        int heightSum = 0;
        int scrollY = 0;
        for (int i = 0; i <= firstVisibleItem; i++) {
            Integer height = heightCache.get(i);
            if (height != null) {
                heightSum += height;
                count++;
            }
        }
        if (count == 0) {
            return 0;
        }
        // Missing heights are filled with the cached average; e.g. cached 0:100, 2:120, 3:80 and
        // firstVisibleItem 3 give sum 300, count 3 and one gap worth 100, so with the child's
        // bottom at 30 the offset is 400 - 30 = 370.
        scrollY = heightSum + heightSum / count * (firstVisibleItem + 1 - count) - firstChild.getBottom();

        return scrollY;
    }

    protected abstract void onScrolledToBottom();

    protected void onScrollOffset(int offset) {
    }

    protected void onFirstVisibleChanged(int firstVisibleItem) {
    }

}
