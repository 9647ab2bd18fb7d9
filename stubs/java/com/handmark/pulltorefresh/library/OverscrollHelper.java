// Stand-in for Android-PullToRefresh's OverscrollHelper (not served here): only the members this app calls.
package com.handmark.pulltorefresh.library;

/**
 * Called from the inner views' overScrollBy. A fling that overshoots the edge is not turned into
 * a pull here: pulls come from touch in PullToRefreshBase, so these only check their arguments.
 */
public final class OverscrollHelper {
    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
        if (view == null || isTouchEvent || view.isRefreshing()) {
            return;
        }
        // A fling past either edge ends quietly; the platform view already bounced its content.
    }
}
