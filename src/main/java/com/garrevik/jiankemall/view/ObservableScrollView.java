/*
 * Extends ScrollView so a registered listener hears every scroll change and is told when the
 * content's bottom edge comes into view. When the finger lifts, the bottom test runs at once; if
 * the bottom is not yet visible, a runnable repeats the test every 100 ms on the view's Handler
 * until it passes, which covers a fling that keeps moving after release. release() cancels that
 * polling and nulls the handler and runnable, after which lifting the finger posts nothing.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private ScrollViewListener listener = null;
    private Handler handler = new Handler();
    /**
     * Bottom test: the child's measured height is no more than scrollY plus the view height. For
     * example, a 2000 px child in an 800 px view passes once scrollY reaches 1200.
     */
    private Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            if (getChildAt(0) != null && getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight()) {
                if (listener != null) {
                    listener.onScrollToBottom();
                }
                // Stops after the first success by returning before the repost below. Once
                // release() has nulled the handler, the repost is skipped too, so the chain ends.
                if (handler != null && scrollChecker != null) {
                    handler.removeCallbacks(scrollChecker);
                    return;
                }
            }
            if (handler != null) {
                handler.postDelayed(scrollChecker, 100);
            }
        }
    };

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The null checks make a second call a no-op. Afterwards onTouchEvent finds a null handler and
     * starts no polling.
     */
    public void release() {
        if (handler != null && scrollChecker != null) {
            handler.removeCallbacks(scrollChecker);
            handler = null;
            scrollChecker = null;
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        listener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only finger release is examined. The else-if is just the complement of the first test
        // when a child exists, so a view with no child does nothing here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (getChildAt(0) != null && getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight()) {
                if (listener != null) {
                    listener.onScrollToBottom();
                }
            } else if (getChildAt(0) != null && getChildAt(0).getMeasuredHeight() > getScrollY() + getHeight()) {
                if (handler != null) {
                    // Starts the 100 ms polling loop on the next message-loop pass to follow the
                    // remaining fling.
                    handler.post(scrollChecker);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public static interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView,
                             int x, int y, int oldx, int oldy);

        void onScrollToBottom();
    }
}
