/*
 * Draws three horizontal wave lines built from quadratic Bézier segments and scrolls them sideways
 * in a loop. An infinite linear animator sweeps offsetX from 0 to one wavelength and redraws on
 * each step. Because the path repeats every wavelength, the jump back to 0 looks seamless.
 * onSizeChanged sets the vertical centre and the number of wavelengths to draw, so a layout pass
 * must happen before drawing looks right. Two lines share the larger amplitude in opposite phase,
 * and the third uses the smaller second amplitude.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveViewByBezier extends View {
    private int centerY = 0;//绘制点
    private int waveLength;//波长
    private int waveCount;//波形数量
    private int amplitude;//振幅
    private int secondAmplitude;//第二条线的振幅
    /**
     * One Path is reused by all three draw methods. Each method resets it before building, so they
     * must not interleave.
     */
    private Path wavePath;
    /**
     * Current horizontal shift in pixels, from 0 to waveLength. It is written by the animator and
     * read by every draw method.
     */
    private float offsetX = 0;//变换点

    private Paint paintFirst, paintSecond, paintThird;

    private ValueAnimator animator;

    public WaveViewByBezier(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Values are in dp. Nothing here calls invalidate, so the change shows at the next frame the
     * animator or layout triggers.
     */
    public void setAmplitudes(int first, int second) {
        amplitude = dpToPx(first);
        secondAmplitude = dpToPx(second);
    }

    private void initialize() {
        amplitude = dpToPx(22);
        secondAmplitude = dpToPx(11);
        // Must be set before initAnimator runs, because the animator's end value is read from
        // waveLength at creation time.
        waveLength = dpToPx(280);

        initPaints();
        initAnimator();
    }

    private void initPaints() {
        wavePath = new Path();
        paintFirst = new Paint();
        paintFirst.setColor(0xAA2DA2FF);
        paintFirst.setStrokeWidth(3);
        paintFirst.setStyle(Paint.Style.STROKE);
        paintFirst.setAntiAlias(true);

        paintSecond = new Paint();
        paintSecond.setColor(0xAAE0F1FF);
        paintSecond.setStrokeWidth(3);
        paintSecond.setStyle(Paint.Style.STROKE);
        paintSecond.setAntiAlias(true);

        paintThird = new Paint();
        paintThird.setColor(0xAAABDAFF);
        paintThird.setStrokeWidth(3);
        paintThird.setStyle(Paint.Style.STROKE);
        paintThird.setAntiAlias(true);
    }

    private void initAnimator() {
        // Ending at exactly one wavelength means the last frame matches the first, which hides the
        // restart.
        animator = ValueAnimator.ofInt(0, waveLength);
        animator.setDuration(1100);
        // The wave runs until stopWave cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer, so offsetX moves in whole pixels.
                offsetX = (int) (animation.getAnimatedValue());
                invalidate();
            }
        });
    }

    /**
     * 开始波动
     */
    public void startWave() {
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * 停止波动
     */
    public void stopWave() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerY = h / 2;
        // w / waveLength is integer division. Example: w = 1080 and waveLength = 840 (280dp at
        // 3x). Then 1 + 1.5 = 2.5, which rounds to 3. The extra periods cover the path's start one
        // wavelength left of the view and the shift of up to one wavelength.
        waveCount = (int) Math.round(w / waveLength + 1.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order puts the second-amplitude line at the bottom and the first line on top.
        drawWaveTwo(canvas);
        drawWaveThree(canvas);
        drawWaveOne(canvas);
    }

    private void drawWaveOne(Canvas canvas) {
        wavePath.reset();
        // Starting one wavelength left of x = 0 keeps the left edge covered as offsetX grows.
        wavePath.moveTo(-waveLength + offsetX, centerY);
        // Each pass adds one full period: a crest to the half-period point, then a trough to the
        // full period. With the control point amplitude px off centre, a quadratic curve peaks at
        // about half that distance.
        for (int i = 0; i < waveCount; i++) {
            //波峰
            wavePath.quadTo((-3 * waveLength / 4 + offsetX) + i * waveLength, centerY - amplitude,
                    (-2 * waveLength / 4 + offsetX) + i * waveLength, centerY);
            //波谷
            wavePath.quadTo((-waveLength / 4 + offsetX) + i * waveLength, centerY + amplitude,
                    offsetX + i * waveLength, centerY);
        }
        canvas.drawPath(wavePath, paintFirst);
    }

    private void drawWaveTwo(Canvas canvas) {
        wavePath.reset();
        wavePath.moveTo(-waveLength + offsetX, centerY);
        for (int i = 0; i < waveCount; i++) {
            //波峰
            wavePath.quadTo((-3 * waveLength / 4 + offsetX) + i * waveLength, centerY - secondAmplitude,
                    (-2 * waveLength / 4 + offsetX) + i * waveLength, centerY);
            //波谷
            wavePath.quadTo((-waveLength / 4 + offsetX) + i * waveLength, centerY + secondAmplitude,
                    offsetX + i * waveLength, centerY);
        }
        canvas.drawPath(wavePath, paintSecond);
    }

    private void drawWaveThree(Canvas canvas) {
        wavePath.reset();
        wavePath.moveTo(-waveLength + offsetX, centerY);
        // The crest and trough order is swapped, so this line mirrors drawWaveOne at the same
        // amplitude.
        for (int i = 0; i < waveCount; i++) {
            //波谷
            wavePath.quadTo((-3 * waveLength / 4 + offsetX) + i * waveLength, centerY + amplitude,
                    (-2 * waveLength / 4 + offsetX) + i * waveLength, centerY);
            //波峰
            wavePath.quadTo((-waveLength / 4 + offsetX) + i * waveLength, centerY - amplitude,
                    offsetX + i * waveLength, centerY);
        }
        canvas.drawPath(wavePath, paintThird);
    }

    protected int dpToPx(int dp) {
        // applyDimension returns a float, and the cast truncates it.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
