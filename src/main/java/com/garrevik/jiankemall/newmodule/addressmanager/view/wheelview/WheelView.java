/*
 * Shows adapter rows in a vertical column with the current item centred, recreating every row
 * whenever the current item, adapter, data, row count or cyclic mode changes. A GestureDetector
 * turns accumulated drag distance into whole-row steps passed to setCurrentItem, which clamps or
 * wraps the index and tells change listeners. onTouchEvent ends the drag on finger up or cancel,
 * sharing the scrolling flag and scrollOffset with the detector's callback. Taps map from the row
 * they hit to an item index for click listeners.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示当前项及上下各若干项，上下拖动切换当前项
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;
    private boolean scrolling = false;
    /**
     * Drag distance in pixels not yet turned into a whole row step; only the remainder below one
     * row height is kept between scroll callbacks.
     */
    private float scrollOffset = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;

    /**
     * Registered only on the current adapter, so its change and invalidate notices redraw the rows
     * and clamp currentItem when the data shrank.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event keeps the detector delivering the scroll and
                // tap callbacks of the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(WheelView.this);
                    }
                }
                // distanceY is the previous minus the current finger position, so dragging upward
                // is positive and advances to higher indices.
                scrollOffset += distanceY;
                int itemHeight = getItemHeight();
                if (itemHeight > 0) {
                    // The int cast truncates toward zero: with rows 40 px high, an offset of 95
                    // gives 2 steps leaving 15, and -50 gives -1 leaving -10; before the first
                    // layout the row height is 0 and drags move nothing.
                    int steps = (int) (scrollOffset / itemHeight);
                    if (steps != 0) {
                        scrollOffset -= steps * itemHeight;
                        setCurrentItem(currentItem + steps);
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int itemHeight = getItemHeight();
                if (itemHeight > 0) {
                    // The tapped row is y divided by row height, shifted by half the row count:
                    // with 5 rows of 40 px, y 10 is row 0 and maps to currentItem - 2.
                    int index = currentItem + (int) (e.getY() / itemHeight) - visibleItems / 2;
                    // The index is not wrapped in cyclic mode, so only indices inside 0..count-1
                    // reach click listeners.
                    if (viewAdapter != null && index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickedListener l : clickingListeners) {
                            l.onItemClicked(WheelView.this, index);
                        }
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Dropping the leftover fraction keeps a part-row from one drag from adding to the
            // next.
            scrollOffset = 0;
            if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingFinished(this);
                }
            }
        }
        return true;
    }

    private int getItemHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /** 循环时上下接续，越界的下标绕回 */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Detaching from the old adapter first stops its later notices from rebuilding this wheel;
        // a null adapter leaves the wheel with no rows.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 循环时越界的下标绕回，否则取最近的一项；当前项变化时通知 OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // With 10 items, cyclic mode maps -1 to 9 and 12 to 2; otherwise -3 becomes 0 and 12
        // becomes 9.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before listeners run, so they see the new centre row; an unchanged
            // index still rebuilds the rows.
            rebuildItems();
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
        } else {
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    /** 重新生成可见的各行：当前项居中，循环时上下接续，不循环时补空行 */
    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // A shrunk adapter pulls currentItem back to the last item, or 0 when empty, without
        // telling change listeners.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // Rows run from currentItem - half to currentItem + half, so an even count such as 4 still
        // yields 5 rows.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // The count > 0 check avoids a modulo by zero on an empty adapter, whose rows then all
            // become empty items.
            int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
            View item;
            if (index >= 0 && index < count) {
                item = viewAdapter.getItem(index, null, this);
            } else {
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                // Every row is recreated without reuse, and a blank view replaces a null row so
                // the row count, which the tap mapping depends on, stays fixed.
                item = new View(getContext());
            }
            item.setSelected(i == currentItem);
            addView(item);
        }
    }
}
