// Stand-in for androidx LinearSmoothScroller (not served here): carries the target position; the RecyclerView stand-in jumps to it.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;

    public LinearSmoothScroller(Context context) {
    }

    // The scroll distance that brings a child's edges [viewStart, viewEnd] into the box for the
    // given snap preference.
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        if (snapPreference == SNAP_TO_START) {
            return boxStart - viewStart;
        }
        if (snapPreference == SNAP_TO_END) {
            return boxEnd - viewEnd;
        }
        if (boxStart - viewStart > 0) {
            return boxStart - viewStart;
        }
        // Unknown snap values act as SNAP_TO_ANY; androidx throws IllegalArgumentException.
        return Math.min(0, boxEnd - viewEnd);
    }

    protected int getHorizontalSnapPreference() {
        return SNAP_TO_ANY;
    }

    protected int getVerticalSnapPreference() {
        return SNAP_TO_ANY;
    }
}
