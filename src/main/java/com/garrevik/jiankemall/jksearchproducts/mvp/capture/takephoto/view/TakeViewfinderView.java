/*
 * Draws a single horizontal line whose position inside the padded area follows a progress value
 * from 0 to 1. startAnimation attaches a repeating linear Animation that only writes progress and
 * invalidates the view. onDraw turns that progress into a y position. clearAnimation detaches the
 * animation and resets progress, which hides the line.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 图片识别时的扫描框：一条扫描线从上到下循环移动
 */
public class TakeViewfinderView extends View {

    /**
     * The length of one top-to-bottom sweep, in milliseconds.
     */
    private static final long SCAN_DURATION = 2000;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 0f;

    public TakeViewfinderView(Context context) {
        this(context, null);
    }

    public TakeViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#1096FA"));
        linePaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    /**
     * Starts the scan line from the top; it repeats until clearAnimation is called.
     */
    public void startAnimation() {
        Animation scan = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                progress = interpolatedTime;
                invalidate();
            }
        };
        scan.setDuration(SCAN_DURATION);
        scan.setRepeatCount(Animation.INFINITE);
        scan.setInterpolator(new LinearInterpolator());
        // This calls View.startAnimation(Animation), not this method; the view then runs
        // applyTransformation on each frame.
        startAnimation(scan);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no animation attached there is no line, so a cleared view draws nothing here.
        if (getAnimation() == null) {
            return;
        }
        // Example: height 400, no padding and progress 0.25 give y = 100.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * progress;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, linePaint);
    }
}
