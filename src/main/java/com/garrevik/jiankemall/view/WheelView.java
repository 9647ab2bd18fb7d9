package com.garrevik.jiankemall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.listener.OnWheelChangedListener2;
import com.garrevik.jiankemall.listener.OnWheelScrollListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮：竖直显示当前项及上下各若干项（文字取自 WheelAdapter），上下拖动切换当前项，可循环
 */
public class WheelView extends LinearLayout {

    /** 文字大小（px），0 时用默认大小 */
    public int textSize = 0;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;
    private boolean scrolling = false;
    private float scrollOffset = 0;
    private final List<OnWheelChangedListener2> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener2> scrollingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;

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
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener2 l : scrollingListeners) {
                        l.onScrollingStarted(WheelView.this);
                    }
                }
                scrollOffset += distanceY;
                int itemHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                if (itemHeight > 0) {
                    int steps = (int) (scrollOffset / itemHeight);
                    if (steps != 0) {
                        scrollOffset -= steps * itemHeight;
                        setCurrentItem(currentItem + steps);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrollOffset = 0;
            if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener2 l : scrollingListeners) {
                    l.onScrollingFinished(this);
                }
            }
        }
        return true;
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        rebuildItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 循环时越界的下标绕回，否则取最近的一项；当前项变化时通知 OnWheelChangedListener2
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        if (old != index) {
            for (OnWheelChangedListener2 l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener2 listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener2 listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener2 listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener2 listener) {
        scrollingListeners.remove(listener);
    }

    /** 重新生成可见的各行：当前项居中，循环时上下接续，不循环时补空行 */
    private void rebuildItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (cyclic && count > 0) {
                index = ((i % count) + count) % count;
            }
            String text = index >= 0 && index < count ? adapter.getItem(index) : null;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(text == null ? "" : text);
            if (textSize > 0) {
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            item.setTextColor(i == currentItem ? Color.BLACK : Color.GRAY);
            item.setSelected(i == currentItem);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
