/*
 * A Handler on the main looper reposts scrollTask every interval. startAutoScroll removes any
 * pending post before it schedules, so repeated starts keep a single chain, and stopAutoScroll or
 * detaching from the window removes it. Each tick calls scrollOnce, which moves one page with
 * animation.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval (ms) while auto scroll is on; with cycle
 * on, the last page is followed by the first.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds. A new value applies from the next post, not to the one already pending.
     */
    private long interval = 3000;
    private boolean cycle = true;
    private boolean autoScroll = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without posting again once auto scroll has been turned off.
            if (!autoScroll) {
                return;
            }
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With zero or one page there is nothing to turn to, but run still posts the next tick.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With 4 pages and page 3 showing, next is 4: cycle on wraps it to 0, while cycle off
        // leaves the pager on page 3 as the ticks go on.
        if (next >= count) {
            if (!cycle) {
                return;
            }
            next = 0;
        }
        setCurrentItem(next, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
