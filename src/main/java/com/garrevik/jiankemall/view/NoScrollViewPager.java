/*
 * Returning false from both touch methods means the pager never takes or consumes a touch. Swipes
 * therefore stay with its pages, and touches no page handles pass back up to the parent.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that the finger can't swipe: pages change only through setCurrentItem (the product
 * detail tabs), so the pages' own horizontal scrolling keeps its touches.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every gesture with the child under the finger, even horizontal
        // drags.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
