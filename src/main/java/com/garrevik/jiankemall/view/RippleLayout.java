/*
 * Draws rippleCount concentric stroked circles centred in the layout, using a full-size child view
 * added at construction. Ring j has radius internalRadius + j*radiusSpace - radiusOffset and alpha
 * 255 - 63*j, so outer rings fade. Layout attributes can set radiusOffset, internalRadius and the
 * ring count. Setters change the count (with a redraw) or the radii. In the editor preview, no
 * paint or child view is created.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.R;

public class RippleLayout extends RelativeLayout {

    /**
     * The only ring colour; nothing here changes it.
     */
    private static final int DEFAULT_COLOR = Color.rgb(0, 130, 240);
    private int rippleColor = DEFAULT_COLOR;
    private float radiusOffset = 30f;
    private int rippleCount = 0;
    private float internalRadius = 100f;
    private int radiusSpace = 40;
    private RelativeLayout.LayoutParams layoutParams;
    private Paint paint;
    private RippleView rippleView;
    private int maxAlpha = 255;
    /**
     * Alpha drop per ring: rings 0 to 4 get 255, 192, 129, 66 and 3.
     */
    private int alphaStep = 63;

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Paint and rippleView stay null in the editor preview.
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        initPaint();
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleLayout);
        // Raw indices into the styled array, so they depend on the attribute order of
        // R.styleable.RippleLayout. getDimension converts to pixels, falling back to 30 and 100
        // when an attribute is missing.
        radiusOffset = typedArray.getDimension(2, 30);
        internalRadius = typedArray.getDimension(0, 100);
        rippleCount = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);
    }

    private void initView() {
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // -1 equals RelativeLayout.TRUE, which turns the rule on.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rippleView = new RippleView(getContext());
        addView(rippleView, layoutParams);
    }


    /**
     * postInvalidate schedules the redraw, so this can be called from any thread.
     */
    public void setmRippleViewNums(int rippleCount) {
        this.rippleCount = rippleCount;
        rippleView.postInvalidate();
    }

    /**
     * Clears the rings and redraws, leaving the radius settings for the next start.
     */
    public void stopRippleAnimation() {
        setmRippleViewNums(0);
    }

    /**
     * Unlike the count setter, this does not redraw; the new radius shows on the next draw.
     */
    public void setInternalRadius(int internalRadius) {
        this.internalRadius = internalRadius;
    }

    public void setRadiusSpace(int radiusSpace) {
        this.radiusSpace = radiusSpace;
    }

    private class RippleView extends View {
        public RippleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            int xCenter = width / 2;
            int yCenter = height / 2;
            // For example, with radius 100, space 40, offset 30 and count 3, the radii are 70, 110
            // and 150.
            for (int j = 0; j < rippleCount; j++) {
                paint.setAlpha(maxAlpha - alphaStep * j);
                float factor = j * radiusSpace;
                canvas.drawCircle(xCenter, yCenter, internalRadius + factor - radiusOffset, paint);
            }
        }
    }
}
