/*
 * Smooth scroller whose vertical snap is always to start, stopping the target's top a fixed pixel
 * offset below the list top instead of at it; SNAP_TO_END and SNAP_TO_ANY keep the standard
 * arithmetic.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.navbar;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

/**
 * 滚动到头
 */

public class SnapSmoothScroller extends LinearSmoothScroller {

    /**
     * A pixel offset despite the constructor parameter's name; read as this.snapPreference because
     * the override's parameter shadows it.
     */
    private int snapPreference;

    public SnapSmoothScroller(Context context, int position) {
        super(context);
        snapPreference = position;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        int result;
        LogUtils2.log("boxStart="+boxStart+">>>viewStart="+viewStart);

        switch (snapPreference) {
            case SNAP_TO_START:
                // Example: box start 0, view start 800 and offset 200 give -600, leaving the
                // view's top at 200.
                result = boxStart - viewStart + this.snapPreference;
                break;
            case SNAP_TO_END:
                result = boxEnd - viewEnd;
                break;
            case SNAP_TO_ANY:
                final int dtStart = boxStart - viewStart;
                if (dtStart > 0) {
                    result = dtStart;
                } else {
                    final int dtEnd = boxEnd - viewEnd;
                    if (dtEnd < 0) {
                        result = dtEnd;
                    } else {
                        result = 0;
                    }
                }
                break;
            default:
                // Unknown preferences throw, as in the base scroller.
                throw new IllegalArgumentException("snap preference should be one of the"
                        + " constants defined in SmoothScroller, starting with SNAP_");
        }
        return result;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
