/*
 * Text view that renders with an icon font by default; the first instance loads the font from the
 * assets folder and all instances then share it through a static field. setType switches between
 * the platform default typeface and that font. onDraw can add a filled red circle in the top-right
 * corner.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconTextView extends AppCompatTextView {
    private boolean showBadge;
    private final String fontPath = "fonts/iconfont.ttf";
    private static Typeface iconTypeface;

    private Paint badgePaint;

    public enum Type {
        TEXT, ICON
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint = new Paint();
        badgePaint.setColor(Color.RED);
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        }
        setTypeface(iconTypeface);

    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setType(Type type) {
        switch (type) {
            case TEXT:
                setTypeface(Typeface.DEFAULT);
                break;
            case ICON:
                setTypeface(iconTypeface);
                break;
        }
    }

    /**
     * 在右上角绘制红点
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBadge) return;
        badgePaint.setColor(Color.RED);
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);

        // The badge radius is a sixth of the width and its center sits one radius in from the top
        // and right, so it touches both edges: width 60 gives radius 10 centered at (50,10).
        int radius = getWidth() / 6;
        float x = getWidth() - radius;
        canvas.drawCircle(x, radius, radius, badgePaint);

    }

}
