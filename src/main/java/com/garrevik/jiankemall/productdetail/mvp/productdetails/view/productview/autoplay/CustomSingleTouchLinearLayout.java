/*
 * A RelativeLayout that runs every incoming touch event through a GestureDetector before normal
 * dispatch and records whether the detector consumed it, while children and this layout still
 * receive the event as usual. The detector's listener claims only single tap-ups, so touchHandled
 * is true for the event that completes a tap. It also stores an OnSingleTouchListener.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomSingleTouchLinearLayout extends RelativeLayout {

    private GestureDetector gestureDetector;
    private boolean touchHandled = false;

    private OnSingleTouchListener singleTouchListener;

    public CustomSingleTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors build the same detector; inflation from XML uses this two-argument
        // form.
        gestureDetector = new GestureDetector(new SingleTouchGestureListener());
    }

    public CustomSingleTouchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(new SingleTouchGestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 处理手势
        if (gestureDetector.onTouchEvent(ev)) {
            // touchHandled reflects the detector's answer for this event only; the event then
            // always goes to super, so it is never swallowed here.
            touchHandled = true;
        } else {
            touchHandled = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 返回值判断是否拦截
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 自定义点击事件监听
     */
    public interface OnSingleTouchListener {
    }

    /**
     * 设置点击事件监听
     * @param listener {@link OnSingleTouchListener}
     */
    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        singleTouchListener = listener;
    }

    /**
     * 手势监听类，处理touch事件
     */
    private static class SingleTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only a tap-up is reported as handled; the other callbacks fall back to
            // SimpleOnGestureListener, which returns false.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

    }
}
