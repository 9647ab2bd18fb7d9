// Stand-in for the support library's ViewDragHelper (not served here): only the members the swipe layout library calls.
package android.support.v4.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/** Drags a child of its parent with the touch, as its callback allows; slides end at once (no settling). */
public class ViewDragHelper {

    public abstract static class Callback {

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        public abstract boolean tryCaptureView(View child, int pointerId);

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }

    private final ViewGroup parent;
    private final Callback callback;
    private View captured;
    private float downX, downY, lastX, lastY;
    private long downTime;

    private ViewDragHelper(ViewGroup parent, Callback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public static ViewDragHelper create(ViewGroup forParent, Callback cb) {
        return new ViewDragHelper(forParent, cb);
    }

    public float getMinVelocity() {
        return ViewConfiguration.get(parent.getContext()).getScaledMinimumFlingVelocity();
    }

    /**
     * The real helper returns true here while a settle is still running.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        return false;
    }

    /**
     * Returns false even when the child moved, where the real helper returns true whenever there
     * is a distance to cover.
     */
    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        int dx = finalLeft - child.getLeft();
        int dy = finalTop - child.getTop();
        child.offsetLeftAndRight(dx);
        child.offsetTopAndBottom(dy);
        if (dx != 0 || dy != 0) {
            callback.onViewPositionChanged(child, finalLeft, finalTop, dx, dy);
        }
        return false;
    }

    public void processTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                captured = null;
                for (int i = parent.getChildCount() - 1; i >= 0 && captured == null; i--) {
                    View child = parent.getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()
                            && callback.tryCaptureView(child, ev.getPointerId(0))) {
                        captured = child;
                    }
                }
                downX = lastX = x;
                downY = lastY = y;
                downTime = SystemClock.uptimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                if (captured != null) {
                    int dx = (int) (x - lastX);
                    int dy = (int) (y - lastY);
                    int left = callback.clampViewPositionHorizontal(captured, captured.getLeft() + dx, dx);
                    int top = callback.clampViewPositionVertical(captured, captured.getTop() + dy, dy);
                    smoothSlideViewTo(captured, left, top);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (captured != null) {
                    // Release velocity is the mean over the whole gesture; the real helper reads
                    // it from a VelocityTracker over the recent moves.
                    float seconds = Math.max(1, SystemClock.uptimeMillis() - downTime) / 1000f;
                    View released = captured;
                    captured = null;
                    callback.onViewReleased(released, (x - downX) / seconds, (y - downY) / seconds);
                }
                break;
            default:
                break;
        }
    }
}
