/*
 * An ImageView that keeps the width from its measure spec and sets its height from the drawable's
 * aspect ratio, falling back to normal measuring when there is no drawable.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JKResizeableImageView extends ImageView {

    public JKResizeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKResizeableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 360px width and a 720x480 drawable give height ceil(360 * 0.6667) = 240;
            // the height spec is ignored.
            int h = (int) Math.ceil((float) w * ((float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth()));
            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
