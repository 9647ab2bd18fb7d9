// Stand-in for androidx ViewPager (not served here): pages side by side, one page wide, scrolled to the current item; swipes change pages.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final TreeMap<Integer, Object> mItems = new TreeMap<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mListener;
    private float mDownX;
    private boolean mPopulating;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (Map.Entry<Integer, Object> e : mItems.entrySet()) {
                mAdapter.destroyItem(this, e.getKey(), e.getValue());
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        // The smoothScroll argument is ignored: the view jumps straight to the page, where
        // androidx animates a smooth scroll.
        scrollTo(item * getWidth(), 0);
        if (changed) {
            for (OnPageChangeListener l : listeners()) {
                l.onPageSelected(item);
            }
        }
        // Runs on every call with zero offset, even when the item is unchanged, where androidx
        // returns early with no callbacks; this stub never calls onPageScrollStateChanged at all.
        for (OnPageChangeListener l : listeners()) {
            l.onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        mListeners.clear();
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    private ArrayList<OnPageChangeListener> listeners() {
        ArrayList<OnPageChangeListener> list = new ArrayList<>();
        if (mListener != null) {
            list.add(mListener);
        }
        list.addAll(mListeners);
        return list;
    }

    void dataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        TreeMap<Integer, Object> kept = new TreeMap<>();
        for (Map.Entry<Integer, Object> e : mItems.entrySet()) {
            int newPos = mAdapter.getItemPosition(e.getValue());
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                newPos = e.getKey();
            }
            if (newPos == PagerAdapter.POSITION_NONE || newPos >= count) {
                mAdapter.destroyItem(this, e.getKey(), e.getValue());
            } else {
                kept.put(newPos, e.getValue());
            }
        }
        mAdapter.finishUpdate(this);
        mItems.clear();
        mItems.putAll(kept);
        if (mCurItem >= count) {
            mCurItem = Math.max(0, count - 1);
        }
        populate();
    }

    void populate() {
        if (mAdapter == null || mPopulating) {
            return;
        }
        mPopulating = true;
        try {
            int count = mAdapter.getCount();
            int start = Math.max(0, mCurItem - mOffscreenPageLimit);
            int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
            mAdapter.startUpdate(this);
            for (Integer pos : new ArrayList<>(mItems.keySet())) {
                if (pos < start || pos > end) {
                    mAdapter.destroyItem(this, pos, mItems.remove(pos));
                }
            }
            for (int pos = start; pos <= end; pos++) {
                if (!mItems.containsKey(pos)) {
                    mItems.put(pos, mAdapter.instantiateItem(this, pos));
                }
            }
            Object current = mItems.get(mCurItem);
            if (current != null) {
                mAdapter.setPrimaryItem(this, mCurItem, current);
            }
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        requestLayout();
        invalidate();
    }

    /** The page position a child view shows, or -1 for a view that is no page. */
    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> e : mItems.entrySet()) {
            if (mAdapter.isViewFromObject(child, e.getValue())) {
                return e.getKey();
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int innerHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(innerHeight, heightMode);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Without an exact height the pager wraps its tallest page, unlike androidx ViewPager,
        // which takes the full height it is offered.
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = mAdapter != null ? positionOf(child) : -1;
            if (pos < 0) {
                pos = mCurItem;
            }
            int left = pos * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(mCurItem * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        // Claims the gesture once the finger moves a tenth of the width sideways; androidx uses
        // the touch slop instead.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                // Only a drag longer than a quarter of the width turns one page; androidx also
                // weighs fling speed.
                if (Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(mCurItem + (dx < 0 ? 1 : -1), true);
                }
                return true;
            // Moves are ignored, so pages do not follow the finger as they do in androidx.
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
