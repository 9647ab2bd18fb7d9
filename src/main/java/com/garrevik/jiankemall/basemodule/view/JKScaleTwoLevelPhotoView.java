/*
 * A PhotoView limited to two zoom levels that double tap switches between. It sets the library's
 * scale levels from minScale and maxScale, and it replaces the double-tap handling. Single taps go
 * to a listener kept here rather than in the library, and double taps move the scale to either the
 * minimum or the maximum.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

public class JKScaleTwoLevelPhotoView extends PhotoView {
    /**
     * Zoom used for double tap; it also serves as PhotoView's medium level. Pinching can go up to
     * 0.1 beyond it.
     */
    private float maxScale = 2.0f;
    private float minScale = 1.0f;

    private OnViewTapListener viewTapListener;

    public JKScaleTwoLevelPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JKScaleTwoLevelPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        applyScaleLevels();
        // Set on super so this handler replaces the library's default double-tap handling.
        super.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                LogUtils2.log("ScaleTwoLevelPhotoView", "singleTap");
                if (viewTapListener != null) viewTapListener.onViewTap(JKScaleTwoLevelPhotoView.this, e.getX(), e.getY());
                // Returns false after notifying, so the tap is not marked as consumed.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LogUtils2.log("ScaleTwoLevelPhotoView", "doubleTap");
                // toggle between the two zoom levels
                if (getScale() > minScale) {
                    setScale(minScale, true);
                } else {
                    setScale(maxScale, true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener listener) {
        // Kept locally instead of passed to PhotoView, because single taps are delivered from
        // onSingleTapConfirmed above.
        this.viewTapListener = listener;
    }

    private void applyScaleLevels() {
        // PhotoView expects minimum < medium < maximum; the 0.1 margin above maxScale keeps the
        // last two apart, provided maxScale stays above minScale.
        super.setScaleLevels(minScale, maxScale, maxScale + 0.1f);
    }

    /**
     * Reapplies the levels at once, so a new maximum takes effect on the next double tap.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        applyScaleLevels();
    }
}
