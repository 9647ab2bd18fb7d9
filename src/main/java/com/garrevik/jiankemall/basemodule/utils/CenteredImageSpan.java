/*
 * Draws an ImageSpan's drawable vertically centred on the text line, optionally at a fixed size.
 * With no fixed size set, getSize reports the span's width and widens the line metrics so the
 * drawable fits around the font's centre. draw then shifts the canvas so the drawable's middle
 * sits on that same centre. The drawable used for drawing is cached through a weak reference and
 * resized on each fetch when a size was set.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * imageview设置文字图片水平垂直居中
 *
 *
 */
public class CenteredImageSpan extends ImageSpan {
    /**
     * A value above zero in either width or height switches to the fixed size; both at 0 (the
     * default) means the drawable's own bounds are used.
     */
    private int width = 0;
    private int height = 0;
    /**
     * 资源id构造
     * @param context
     * @param resourceId
     * @param verticalAlignment
     */
    public CenteredImageSpan(Context context, final int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * 设置图片的宽和高
     * @param width
     * @param height
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example without a fixed size: ascent -20 and descent 5 give fontHeight 25 and centerY
        // -20 + 12 = -8. A 30-high drawable then sets ascent and top to -23 and bottom and descent
        // to 7, so the line is tall enough to hold it.
        if (height <= 0 && width <= 0) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int drHeight = rect.bottom - rect.top;
                int centerY = fmPaint.ascent + fontHeight / 2;

                fm.ascent = centerY - drHeight / 2;
                fm.top = fm.ascent;
                fm.bottom = centerY + drHeight / 2;
                fm.descent = fm.bottom;
            }
            // The drawable's right bound is the horizontal space the span takes.
            return rect.right;
        }else{
            // With a fixed size, the line metrics are left untouched and the width set by setSize
            // is reported.
            return width;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int transY = 0;
        // Puts the drawable's middle at the font's centre. With baseline y 100, descent 5, ascent
        // -20 and a 30-high drawable, transY is 100 + 5 - 12 - 15 = 78, so the drawable spans 78
        // to 108.
        transY = (y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2
                - (d.getBounds().bottom - d.getBounds().top) / 2);
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    private WeakReference<Drawable> mDrawableRef;

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        // A new drawable is fetched when none is cached or the cached one was collected.
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }
        //设置图片大小
        if (height > 0 || width > 0){
            // Bounds are reset on every fetch, so a size set after construction applies to
            // drawing.
            d.setBounds(0, 0, width, height);
        }
        return d;
    }
}
