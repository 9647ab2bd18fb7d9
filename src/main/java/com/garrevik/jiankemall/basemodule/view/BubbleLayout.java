/*
 * Draws a rounded, shadowed bubble behind its children with a triangular arrow on one side chosen
 * by the direction attribute. initAttrs reads colors, radius, direction and offset into a Paint
 * and reusable geometry objects. onSizeChanged turns the size and padding into the bubble
 * rectangle and the arrow's base point, and onDraw builds one path from both and fills it. The
 * padding on the arrow side is both the room for the arrow and its size.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.garrevik.jiankemall.basemodule.R;

/**
 * 气泡提示框布局
 * 箭头方向：1 左，2 上，3 右，4 下
 */
public class BubbleLayout extends FrameLayout {

    private Paint paint;
    private Path path;
    /**
     * Corner radius in pixels for both axes of the rounded rectangle; 0 gives square corners.
     */
    private int radius;
    /**
     * 1 left, 2 top, 3 right, 4 bottom; any other value draws nothing.
     */
    private int direction;
    /**
     * Holds the midpoint of the arrow's base on the bubble edge; the apex lies half the side
     * padding further out. Stays (0,0) until the first onSizeChanged.
     */
    private Point trianglePoint; // 三角形顶点坐标
    private RectF rect;
    private int offset; // 三角形顶点偏移

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        int bgColor = typedArray.getColor(R.styleable.BubbleLayout_background_color, 0xFFFFFFFF);
        int shadowColor = typedArray.getColor(R.styleable.BubbleLayout_shadow_color, Color.parseColor("#999999"));
        // With COMPLEX_UNIT_PX the value is not scaled, so the default shadow blur is 4 px on
        // every density.
        int defShadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4, getResources().getDisplayMetrics());
        int shadowSize = typedArray.getDimensionPixelSize(R.styleable.BubbleLayout_shadow_size, defShadowSize);

        radius = typedArray.getDimensionPixelSize(R.styleable.BubbleLayout_radius, 0);
        // Default 4 puts the arrow at the bottom.
        direction = typedArray.getInt(R.styleable.BubbleLayout_direction, 4);
        offset = typedArray.getDimensionPixelOffset(R.styleable.BubbleLayout_offset, 0);

        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setShadowLayer(shadowSize, 0, 0, shadowColor);

        path = new Path();
        rect = new RectF();
        trianglePoint = new Point();

        // A FrameLayout skips onDraw by default; clearing this flag makes the bubble paint at all.
        setWillNotDraw(false);
        // Software layer so the paint's shadow layer is rendered on the path; hardware-accelerated
        // drawing ignores shadow layers on shapes on older API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first onSizeChanged the point is (0,0), so nothing is drawn; a left arrow
        // with zero padding, or an offset pushing the point to 0 or below, also skips drawing,
        // rectangle included.
        if (trianglePoint.x <= 0 || trianglePoint.y <= 0) {
            return;
        }

        // The path is a reused field, so it is cleared before the rectangle and arrow are added
        // again on each draw.
        path.reset();

        switch (direction) {
            case 1:
                drawLeftArrow(canvas);
                break;
            case 2:
                drawTopArrow(canvas);
                break;
            case 3:
                drawRightArrow(canvas);
                break;
            case 4:
                drawBottomArrow(canvas);
                break;
        }
    }

    private void drawLeftArrow(Canvas canvas) {
        int paddingLeft = getPaddingLeft();

        // 没有内边距就直接不画
        if (paddingLeft == 0) {
            return;
        }

        // Rectangle and triangle share one path so a single fill and shadow cover both. Example:
        // paddingLeft 20, h 100 gives a base from y 40 to 60 at x 20 and the apex at (10, 50).
        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        path.moveTo(trianglePoint.x, trianglePoint.y - paddingLeft / 2);
        path.lineTo(trianglePoint.x - paddingLeft / 2, trianglePoint.y);
        path.lineTo(trianglePoint.x, trianglePoint.y + paddingLeft / 2);
        path.close();

        canvas.drawPath(path, paint);
    }

    private void drawTopArrow(Canvas canvas) {
        int paddingTop = getPaddingTop();

        // 没有内边距就直接不画
        if (paddingTop == 0) {
            return;
        }

        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        // Example: w 200, paddingTop 16 gives point (100, 16), a base from x 108 to 92 at y 16 and
        // the apex at (100, 8).
        path.moveTo(trianglePoint.x + paddingTop / 2, trianglePoint.y);
        path.lineTo(trianglePoint.x, trianglePoint.y - paddingTop / 2);
        path.lineTo(trianglePoint.x - paddingTop / 2, trianglePoint.y);
        path.close();

        canvas.drawPath(path, paint);
    }

    private void drawRightArrow(Canvas canvas) {
        int paddingRight = getPaddingRight();

        // 没有内边距就直接不画
        if (paddingRight == 0) {
            return;
        }

        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        // Mirrors the left arrow: the apex sits paddingRight/2 right of the rectangle's right
        // edge.
        path.moveTo(trianglePoint.x, trianglePoint.y - paddingRight / 2);
        path.lineTo(trianglePoint.x + paddingRight / 2, trianglePoint.y);
        path.lineTo(trianglePoint.x, trianglePoint.y + paddingRight / 2);
        path.close();

        canvas.drawPath(path, paint);
    }

    private void drawBottomArrow(Canvas canvas) {
        int paddingBottom = getPaddingBottom();

        // 没有内边距就直接不画
        if (paddingBottom == 0) {
            return;
        }

        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        // Example: w 200, h 100, paddingBottom 20 gives rectangle bottom 80, a base from x 110 to
        // 90 at y 80 and the apex at (100, 90).
        path.moveTo(trianglePoint.x + paddingBottom / 2, trianglePoint.y);
        path.lineTo(trianglePoint.x, trianglePoint.y + paddingBottom / 2);
        path.lineTo(trianglePoint.x - paddingBottom / 2, trianglePoint.y);
        path.close();

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Padding on every side insets the rectangle, not only on the arrow side.
        rect.left = getPaddingLeft();
        rect.top = getPaddingTop();
        rect.right = w - getPaddingRight();
        rect.bottom = h - getPaddingBottom();

        // The point sits on the arrow-side edge of the rectangle, centred along it: direction 3, w
        // 300, h 120, paddingRight 12 gives (288, 60).
        switch (direction) {
            case 1:
                trianglePoint.x = getPaddingLeft();
                trianglePoint.y = h / 2;
                break;
            case 2:
                trianglePoint.x = w / 2;
                trianglePoint.y = getPaddingTop();
                break;
            case 3:
                trianglePoint.x = w - getPaddingRight();
                trianglePoint.y = h / 2;
                break;
            case 4:
                trianglePoint.x = w / 2;
                trianglePoint.y = h - getPaddingBottom();
                break;
        }

        // The point was just recomputed from scratch, so the stored offset is applied once per
        // size change.
        if (offset != 0) {
            applyTriangleOffset();
        }
    }

    /**
     * 设置三角形顶点的偏移
     *
     * @param offset int类型
     */
    public void setTriangleOffset(int offset) {
        this.offset = offset;
        // Adds the offset on top of the current point, so repeated calls accumulate until the next
        // size change: x 100, setTriangleOffset(10) twice gives 120, then onSizeChanged gives 110.
        // Before layout the result is overwritten by onSizeChanged.
        applyTriangleOffset();
        invalidate();
    }

    /**
     * 设置三角形顶点坐标偏移
     */
    private void applyTriangleOffset() {
        // Moves left and right arrows vertically and top and bottom arrows horizontally; positive
        // values go down or right.
        switch (direction) {
            case 1:
            case 3:
                trianglePoint.y += offset;
                break;
            case 2:
            case 4:
                trianglePoint.x += offset;
                break;
        }
    }
}
