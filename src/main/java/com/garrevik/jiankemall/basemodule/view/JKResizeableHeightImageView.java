/*
 * An ImageView that keeps the height from its measure spec and sets its width from the drawable's
 * aspect ratio. With no drawable, normal measuring applies.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JKResizeableHeightImageView extends ImageView {

    public JKResizeableHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKResizeableHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Example: a 300px height and a 200x100 drawable give width ceil(300 * 2.0) = 600;
            // rounding up means the image is never narrower than its ratio. The width spec is
            // ignored.
            int width = (int) Math.ceil((float) height * ((float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight()));
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
