/*
 * Draws a green focus marker: a rectangle outline inset by half the stroke so the stroke stays
 * inside the view, plus a short tick from the middle of each edge pointing inward. Sizes start as
 * dp values in the field defaults and are turned into pixels once, when the paint is built.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.camera.DensityUtils;

/**
 * 作用：重新实现聚焦View
 */

public class FocusView extends View {
    private int strokeWidth = 2, cornerLength = 12;
    private Paint paint;

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        // The fields hold dp values until this point and are overwritten with pixels here, so this
        // must run only once per instance.
        strokeWidth = DensityUtils.dp2px(getContext(), strokeWidth);
        cornerLength = DensityUtils.dp2px(getContext(), cornerLength);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF00CC00);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer halving: a 6 px stroke gives an inset of 3, so the stroke centered on the
        // rectangle edge spans pixels 0 to 6 and is not clipped at the view bounds.
        int boxStroke = strokeWidth / 2;
        canvas.drawRect(boxStroke, boxStroke, getWidth() - boxStroke, getHeight()- boxStroke, paint);
        canvas.drawLine(0, getHeight() / 2, cornerLength, getHeight() / 2, paint);
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, cornerLength, paint);
        canvas.drawLine(getWidth(), getHeight() / 2, getWidth() - cornerLength, getHeight() / 2, paint);
        canvas.drawLine(getWidth() / 2, getHeight(), getWidth() / 2, getHeight() -cornerLength, paint);
    }
}
