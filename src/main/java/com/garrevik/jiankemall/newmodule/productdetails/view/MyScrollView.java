/*
 * A ScrollView meant to sit inside an outer scroll view and share touch scrolling with it. When
 * parentScrollView is set, a touch down stops the parent from intercepting. During moves, control
 * goes back to the parent once this view is at scroll 0 with the finger moving down, or at its
 * maximum scroll with the finger moving up; the second case also calls onTop. Separately,
 * scrollTo(View) jumps to a child view and records the distance so resume() can scroll back by it.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    /**
     * Outer scroll view that receives touches at the edges; while it is null, touch handling is
     * plain ScrollView behaviour.
     */
    public ScrollView parentScrollView;
    /**
     * Y of the touch point that the next move is compared against; set on down and after each move
     * this view keeps.
     */
    int currentY;
    /**
     * Distance of the last scrollTo jump; resume() undoes it and resets it to 0.
     */
    private int lastScrollDelta = 0;
    private OnScrollListener onScrollListener;
    /**
     * Pixels left above the target view after scrollTo.
     */
    int mTop = 10;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public MyScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void resume() {
        // With zero over-scroll allowed, the result is clamped to 0..range. Example: scrollTo
        // moved from 200 to 500, a delta of 300, so this scrolls by -300 back to 200.
        overScrollBy(0, -lastScrollDelta, 0, getScrollY(), 0, getScrollRange(), 0, 0, true);
        lastScrollDelta = 0;
    }

    public void scrollTo(View targetView) {
        int originScrollY = getScrollY();
        int targetScrollY = targetView.getTop() - mTop;
        lastScrollDelta = targetScrollY - originScrollY;
        overScrollBy(0, lastScrollDelta, 0, getScrollY(), 0, getScrollRange(), 0, 0, true);
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            // Example: a 1500 px child in an 800 px view gives 700; a shorter child gives 0.
            scrollRange = Math.max(0, getChildAt(0).getHeight() - getHeight());
        }
        return scrollRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            return super.onInterceptTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {//记录当前touch点  并且禁止父scrollview滑动
                currentY = (int) ev.getY();
                setParentScrollAble(false);
                return super.onInterceptTouchEvent(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Lifting the finger lets the parent intercept again.
                setParentScrollAble(true);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            }
            return super.onInterceptTouchEvent(ev);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final View view = getChildAt(0);
        if (parentScrollView != null) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Needs a child view; example: 1500 - 800 = 700.
                int height = view.getMeasuredHeight() - this.getMeasuredHeight();//子scrollview滑动最大高度
                int scrollY = this.getScrollY();//当前滑动的高度
                int touchY = (int) ev.getY();//当前touch点的高度
                if (currentY < touchY) { //touch点下滑
                    if (scrollY <= 0)
                    {
                        setParentScrollAble(true);//父scrollview可以滑动
                        // Returning false declines the move, so the parent, now allowed to
                        // intercept, takes over.
                        return false;
                    }
                    else
                    {
                        setParentScrollAble(false);//子scrollview可以滑动
                    }
                } else if (currentY > touchY) { //touch点上滑
                    if (scrollY >= height)
                    {
                        setParentScrollAble(true);
                        if(onScrollListener!=null){
                            onScrollListener.onTop();
                        }

                        return false;
                    }


                    else
                    {
                        setParentScrollAble(false);
                    }
                }
                // Skipped when the move was handed to the parent.
                currentY = touchY; //记录当前点
            }
        }

        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag) {
        // Passing true blocks the parent's interception; every caller reaches this only when
        // parentScrollView is non-null.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag); //屏蔽父scrollview的touch事件
    }

    /**
     * Of these callbacks, this class calls only onTop.
     */
    public interface OnScrollListener{
        void onTop();
        void onBottom();
        void onScroll();
    }
}
