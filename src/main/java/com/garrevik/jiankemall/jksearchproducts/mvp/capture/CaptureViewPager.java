/*
 * Extends ViewPager with a noScroll switch: when it is set, the pager neither intercepts nor
 * handles touches, so swiping cannot change pages while setCurrentItem still works. The
 * setCurrentItem and scrollTo overrides pass straight to ViewPager.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CaptureViewPager extends ViewPager {

    // 滚动的 index
    private int scrollIndex = 0;

    // 是否不能滚动
    private boolean noScroll = false;//false可以，true禁止

    public CaptureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不能滚动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Returning false without calling super leaves the touch unhandled here, so it goes back up to
     * the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 禁止滚动
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止滚动
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
