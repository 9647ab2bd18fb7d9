/*
 * Smooth scroller that returns SNAP_TO_START (-1) for both axes, so a scrolled-to item lines up
 * with the list's start edge.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;

public class UnlimitedSizeLayout extends androidx.recyclerview.widget.LinearSmoothScroller {

    public UnlimitedSizeLayout(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return -1;
    }


    @Override
    protected int getVerticalSnapPreference() {
        return -1;
    }
}
