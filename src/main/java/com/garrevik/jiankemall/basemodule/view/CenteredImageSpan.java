/*
 * Image span that centers its drawable vertically on the text line's glyph box rather than sitting
 * it on the baseline.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * title: ImageSpan居中对齐
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers on the midpoint of ascent and descent around baseline y. For example, y 100,
        // ascent -40, descent 10 and drawable bottom 30 give (200-30)/2 - 15 = 70.
        int transY = ((y + y + fm.descent + fm.ascent) / 2) - b.getBounds().bottom / 2;

        canvas.save();

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
