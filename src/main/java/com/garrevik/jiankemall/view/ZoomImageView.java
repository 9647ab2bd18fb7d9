/*
 * Keeps one Matrix as the image's whole transform. fitImage resets it to the fit-and-centre scale
 * whenever the drawable or the view size changes. Pinch, double tap and drag only post changes
 * onto it, and each ends in checkBounds, which re-centres or clamps the translation and applies
 * the matrix. Zoom is measured against mFitScale and kept between 1 and MAX_SCALE times that
 * value. Being above fit is also what allows dragging and stops the parent from taking touches.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.garrevik.jiankemall.listener.SingleTouchListener;

/**
 * 可缩放的商品大图：双指缩放、双击放大/还原、放大后拖动；单击回调 SingleTouchListener（如关闭大图页）。
 */
public class ZoomImageView extends ImageView {

    /**
     * The limit is a multiple of mFitScale, not of the image's own pixels.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * A double tap applies only at fit, so it always lands at 2 times mFitScale.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    /**
     * A scratch buffer for Matrix.getValues, reused so touches don't allocate.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private SingleTouchListener mSingleTapListener;
    /** 适应控件时的缩放比例 */
    private float mFitScale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix given to setImageMatrix. Other
        // scale types compute their own.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Clamps the factor so the result lands exactly on a limit. With fit 0.5 and
                // current scale 1.8, a factor of 1.2 would give 2.16, above 0.5 × 4 = 2, so the
                // factor becomes 2 / 1.8 ≈ 1.11.
                if (scale * factor < mFitScale) {
                    factor = mFitScale / scale;
                } else if (scale * factor > mFitScale * MAX_SCALE) {
                    factor = mFitScale * MAX_SCALE / scale;
                }
                // Scaling about the focus point keeps the spot between the fingers in place;
                // checkBounds then closes any gap at the edges.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.onSingleTouch();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Acts as a toggle: any zoom above fit returns to fit, and at fit the image
                // doubles around the tapped point.
                if (getCurrentScale() > mFitScale) {
                    fitImage();
                } else {
                    mMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    checkBounds();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getCurrentScale() > mFitScale) {
                    // The distances are old position minus new, so they are negated to move the
                    // image with the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    checkBounds();
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(SingleTouchListener listener) {
        mSingleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also reached from the ImageView constructor when the layout sets a source, before
        // mMatrix exists. The width is still 0 then, so fitImage returns before touching the
        // matrix, and onSizeChanged fits the image later.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 放大时不让外层（ViewPager）抢走拖动
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > mFitScale);
        }
        // Returning true claims the gesture from its first DOWN, so the later MOVE and UP events
        // reach both detectors.
        return true;
    }

    private float getCurrentScale() {
        mMatrix.getValues(mValues);
        // The scale is uniform and no rotation or skew is ever posted, so the x scale stands for
        // both axes.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * 图片等比缩放到控件内并居中
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Without a view size or an intrinsic size (a colour drawable reports -1), no fit can be
        // computed, and the matrix and mFitScale keep their earlier values.
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The smaller ratio fits the whole image: a 1000×500 image in a 500×500 view gives
        // min(0.5, 1.0) = 0.5, so it shows at 500×250.
        mFitScale = Math.min((float) width / dw, (float) height / dh);
        mMatrix.reset();
        mMatrix.postScale(mFitScale, mFitScale);
        // Centres the scaled image; in that example the offsets are 0 horizontally and (500 - 250)
        // / 2 = 125 vertically.
        mMatrix.postTranslate((width - dw * mFitScale) / 2, (height - dh * mFitScale) / 2);
        setImageMatrix(mMatrix);
    }

    /**
     * 图片比控件小的方向居中，比控件大的方向不露出空白
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            // With no drawable, the matrix is applied unchanged.
            setImageMatrix(mMatrix);
            return;
        }
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        float imageWidth = drawable.getIntrinsicWidth() * scale;
        float imageHeight = drawable.getIntrinsicHeight() * scale;
        float x = mValues[Matrix.MTRANS_X];
        float y = mValues[Matrix.MTRANS_Y];
        float dx = 0;
        float dy = 0;
        // Each axis is handled on its own. An image no bigger than the view is centred; a bigger
        // one is shifted back so no gap shows at its edges. For a 500 px wide view and a 1000 px
        // wide image, x = 40 gives dx = -40. At x = -600 the right edge sits at 400, so dx = 100.
        if (imageWidth <= getWidth()) {
            dx = (getWidth() - imageWidth) / 2 - x;
        } else if (x > 0) {
            dx = -x;
        } else if (x + imageWidth < getWidth()) {
            dx = getWidth() - (x + imageWidth);
        }
        if (imageHeight <= getHeight()) {
            dy = (getHeight() - imageHeight) / 2 - y;
        } else if (y > 0) {
            dy = -y;
        } else if (y + imageHeight < getHeight()) {
            dy = getHeight() - (y + imageHeight);
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
