/*
 * Scroll view that reports every scroll change to a ScrollListener and reports reaching the bottom
 * after the finger lifts. If the content is already at the bottom on release, it reports at once.
 * Otherwise it posts checkTask, which polls every 100 ms on the view's handler until the bottom is
 * reached, for example while a fling settles. release() stops the polling and removes pending
 * callbacks.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private ScrollListener scrollListener = null;
    boolean stopped = false;
    private Handler handler = new Handler();
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nulling the handler and task means no polling can start again, and the stopped flag makes a
     * task that is already executing return early.
     */
    public void release() {
        if(handler!=null&&checkTask!=null){
            handler.removeCallbacks(checkTask);
            handler = null;
            checkTask = null;
        }
        stopped = true;
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    /**
     * 每次滑动直接执行该方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The bottom is reached when the child's height is no more than the scroll offset
                // plus the view height, e.g. child 2000, view 800, scrollY 1200.
                if (this.getChildAt(0) != null && this.getChildAt(0).getMeasuredHeight() <= this.getScrollY() + this.getHeight()) {
                    if (scrollListener != null) {
                        scrollListener.onScrollToBottom();
                    }
                } else if (this.getChildAt(0) != null && this.getChildAt(0).getMeasuredHeight() > this.getScrollY() + this.getHeight()) {
                    // 未到底部时,延迟再次检查是否滑动到底部
                    if(handler!=null){
                        handler.post(checkTask);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private Runnable checkTask = new Runnable() {

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (ObservableScrollView.this.getChildAt(0) != null && ObservableScrollView.this.getChildAt(0).getMeasuredHeight() <= ObservableScrollView.this.getScrollY() + ObservableScrollView.this.getHeight()) {
                if (scrollListener != null) {
                    scrollListener.onScrollToBottom();
                }
                if(handler!=null&&checkTask!=null){
                    // Each release that is not at the bottom posts its own task, so once the
                    // bottom has been reported this removes any other queued copies.
                    handler.removeCallbacks(checkTask);
                }

            } else {
                if(handler!=null){
                    handler.postDelayed(checkTask, 100);
                }

            }
        }
    };

    public interface ScrollListener {
        /**
         * 已经滚动
         */
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

        /**
         * 已经滚动到底部
         */
        void onScrollToBottom();
    }
}
