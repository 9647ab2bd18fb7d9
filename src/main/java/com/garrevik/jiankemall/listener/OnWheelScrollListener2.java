/*
 * Callback for the start and end of a wheel view's scrolling.
 */
package com.garrevik.jiankemall.listener;

import com.garrevik.jiankemall.view.WheelView;

public interface OnWheelScrollListener2 {
    void onScrollingFinished(WheelView wheel);

    void onScrollingStarted(WheelView wheel);
}
