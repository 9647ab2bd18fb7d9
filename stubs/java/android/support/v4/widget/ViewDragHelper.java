// Stand-in for the support library's ViewDragHelper (not served here): only the members this app's libraries call.
package android.support.v4.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Drags a child of a ViewGroup with the finger, within the bounds its Callback allows; a slide to
 * a position moves the child there at once (no animation to settle).
 */
public class ViewDragHelper {

    public abstract static class Callback {

        public abstract boolean tryCaptureView(View child, int pointerId);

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

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }

    private final ViewGroup parent;
    private final Callback callback;
    private final float minVelocity;
    private View captured;
    private float lastX;
    private float lastY;
    private VelocityTracker velocity;

    private ViewDragHelper(ViewGroup parent, Callback callback) {
        this.parent = parent;
        this.callback = callback;
        this.minVelocity = ViewConfiguration.get(parent.getContext()).getScaledMinimumFlingVelocity();
    }

    public static ViewDragHelper create(ViewGroup forParent, Callback cb) {
        return new ViewDragHelper(forParent, cb);
    }

    public float getMinVelocity() {
        return minVelocity;
    }

    public void processTouchEvent(MotionEvent ev) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                captured = null;
                for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                    View child = parent.getChildAt(i);
                    if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight() && ev.getY() >= child.getTop()
                            && ev.getY() < child.getBottom()) {
                        if (callback.tryCaptureView(child, ev.getPointerId(0))) {
                            captured = child;
                        }
                        break;
                    }
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (captured != null) {
                    int dx = (int) (ev.getX() - lastX);
                    int dy = (int) (ev.getY() - lastY);
                    int left = callback.clampViewPositionHorizontal(captured, captured.getLeft() + dx, dx);
                    int top = callback.clampViewPositionVertical(captured, captured.getTop() + dy, dy);
                    moveTo(captured, left, top);
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (captured != null) {
                    velocity.computeCurrentVelocity(1000);
                    View released = captured;
                    captured = null;
                    callback.onViewReleased(released, velocity.getXVelocity(), velocity.getYVelocity());
                }
                velocity.recycle();
                velocity = null;
                break;
            default:
                break;
        }
    }

    /** Moves the child to the position at once; nothing is left to settle. */
    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        moveTo(child, finalLeft, finalTop);
        return false;
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return false;
    }

    private void moveTo(View child, int left, int top) {
        int dx = left - child.getLeft();
        int dy = top - child.getTop();
        if (dx != 0) {
            child.offsetLeftAndRight(dx);
        }
        if (dy != 0) {
            child.offsetTopAndBottom(dy);
        }
        if (dx != 0 || dy != 0) {
            callback.onViewPositionChanged(child, left, top, dx, dy);
        }
    }
}
