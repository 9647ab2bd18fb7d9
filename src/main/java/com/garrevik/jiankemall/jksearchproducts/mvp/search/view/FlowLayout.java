/*
 * Arranges child views in wrapping lines along one axis, rows when orientation is horizontal and
 * columns otherwise, with a child starting a new line when it would pass the available size or
 * when its params ask for a break. onMeasure does all the work in a single pass: it measures each
 * child, works out its top-left corner and stores it in the child's LayoutParams, then sizes the
 * container from the longest line and the total line depth. onLayout only reads those stored
 * corners, so it relies on the measure pass having run first. The gap after each child comes from
 * that child's params if set, else from the container attributes. An optional debug overlay draws
 * the gaps and line breaks on top of each child.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.jksearchproducts.R;

/**
 * 标签view容器
 */
public class FlowLayout extends ViewGroup {

    /**
     * Default gap in pixels after each child along the row, used for children whose params leave
     * the spacing unset.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * LinearLayout.HORIZONTAL is 0, so the default 0 flows children in rows; any other value flows
     * them in columns.
     */
    private int orientation = 0;
    /**
     * When set, drawChild draws spacing arrows and new-line markers over each child.
     */
    private boolean debugDraw = false;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * The main axis is the direction children flow and the cross axis is the direction lines
     * stack; the loop runs in those terms, so one body serves both orientations.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Space inside the padding. Under UNSPECIFIED the spec size carries no limit, which is why
        // the wrap test below skips that mode.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        boolean horizontal = (orientation == LinearLayout.HORIZONTAL);
        int sizeMain = horizontal ? sizeWidth : sizeHeight;
        int modeMain = horizontal ? modeWidth : modeHeight;

        // longest line and total size across all lines
        int size = 0;
        // Cross-axis extent from the start to the far edge of the current line, without the last
        // line's trailing spacing.
        int sizeLine = 0;

        int childCount = getChildCount();

        // current line length including the trailing spacing
        int rowWidth = 0;
        // current line thickness including the spacing
        int rowHeight = 0;
        // Thickest child in the current line without spacing; used for the final size so the last
        // line adds no trailing gap.
        int lineThickness = 0;
        // Cross-axis offset where the current line begins.
        int prevLinePosition = 0;

        LayoutParams lp;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // Gone children are neither measured nor placed, and they take no space.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            lp = (LayoutParams) child.getLayoutParams();

            // The child specs come from this view's own specs minus padding, combined with the
            // child's requested width and height.
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);

            child.measure(widthSpec, heightSpec);

            int spaceWidth = getHorizontalSpacing(lp);
            int spaceHeight = getVerticalSpacing(lp);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int spaceMain, spaceCross;
            int sizeChild, sizeChildCross;

            if (horizontal) {
                sizeChild = childWidth;
                sizeChildCross = childHeight;
                spaceMain = spaceWidth;
                spaceCross = spaceHeight;
            } else {
                sizeChild = childHeight;
                sizeChildCross = childWidth;
                spaceMain = spaceHeight;
                spaceCross = spaceWidth;
            }

            // lineLength is where this child would end on the current line; rowWidth adds the
            // trailing gap, so the next child starts after it. With 100px children, a 10px gap and
            // 250px available: 100/110, then 210/220, then 320 > 250, so the third child wraps and
            // restarts at 100/110.
            int lineLength = rowWidth + sizeChild;
            rowWidth = lineLength + spaceMain;

            // Only the child's own end is tested, not its trailing gap. If the first child alone
            // is too long, this branch runs with rowHeight still 0, so no empty line is added
            // before it.
            if (lp.newLine || (modeMain != MeasureSpec.UNSPECIFIED && lineLength > sizeMain)) {
                // Need to start a new line
                prevLinePosition += rowHeight;
                // The new line's step starts as this child's cross size plus cross spacing, and
                // the child sits at the start of the line.
                rowHeight = sizeChildCross + spaceCross;
                rowWidth = sizeChild + spaceMain;
                lineThickness = sizeChildCross;
                lineLength = sizeChild;
            }

            // rowHeight becomes the largest cross size plus spacing seen in this line; it is the
            // distance to the next line when a wrap happens.
            rowHeight = Math.max(rowHeight, spaceCross + sizeChildCross);
            lineThickness = Math.max(lineThickness, sizeChildCross);

            // Set the location of child in this line
            int x;
            int y;
            if (horizontal) {
                // The child's start is its end on the line minus its own length.
                x = getPaddingLeft() + lineLength - sizeChild;
                y = getPaddingTop() + prevLinePosition;
            } else {
                x = getPaddingLeft() + prevLinePosition;
                y = getPaddingTop() + lineLength - childHeight;
            }

            // Saved for onLayout, which places the child here without recomputing.
            lp.setPosition(x, y);

            // size keeps the longest line seen; sizeLine is recomputed on every child, so the last
            // line decides the total depth.
            size = Math.max(size, lineLength);
            sizeLine = prevLinePosition + lineThickness;
        }

        // Main and cross extents map back to width and height, with padding added again.
        int measuredWidth = horizontal ? size + getPaddingLeft() + getPaddingRight()
                : sizeLine + getPaddingLeft() + getPaddingRight();
        int measuredHeight = horizontal ? sizeLine + getPaddingBottom() + getPaddingTop()
                : size + getPaddingBottom() + getPaddingTop();

        // resolveSize uses the spec size under EXACTLY, the smaller value under AT_MOST, and the
        // computed value under UNSPECIFIED.
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }

    /**
     * A child value wins whenever it differs from the unset marker -1, so an explicit 0 removes
     * the container's default gap.
     */
    private int getVerticalSpacing(LayoutParams lp) {
        if (lp.hasVerticalSpacing()) {
            return lp.verticalSpacing;
        }
        return verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams lp) {
        if (lp.hasHorizontalSpacing()) {
            return lp.horizontalSpacing;
        }
        return horizontalSpacing;
    }

    /**
     * Coordinates come from the last measure pass and are already relative to this view, so the
     * passed bounds are not used.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        View child;
        LayoutParams lp;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }

    }

    /**
     * The overlay is drawn after the child, so it appears on top of that child.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final boolean more = super.drawChild(canvas, child, drawingTime);
        drawDebugLines(canvas, child);
        return more;
    }

    /**
     * Params that fail this check are converted through
     * generateLayoutParams(ViewGroup.LayoutParams), which keeps the casts in onMeasure and
     * onLayout valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    /**
     * The generate* overrides delegate to these create* methods, which subclasses can override to
     * supply their own params.
     */
    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return createLayoutParamsFrom(p);
    }

    /**
     * Only width and height carry over; spacing stays unset and newLine stays false.
     */
    protected LayoutParams createLayoutParamsFrom(ViewGroup.LayoutParams p) {
        return new FlowLayout.LayoutParams(p);
    }

    /**
     * The TypedArray is recycled in finally, so it is released even if reading an attribute
     * throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            horizontalSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
            orientation = ta.getInteger(R.styleable.FlowLayout_orientation, 0);
            debugDraw = ta.getBoolean(R.styleable.FlowLayout_debugDraw, false);
        } finally {
            ta.recycle();
        }

    }

    /**
     * Draws an arrow across the gap to the right of the child and another across the gap below it,
     * whatever the orientation. Yellow shows a per-child value and green shows the container
     * default. A red tick marks a forced new line.
     */
    private void drawDebugLines(Canvas canvas, View child) {
        if (!debugDraw) {
            return;
        }

        Paint childPaint = createDebugPaint(Color.YELLOW);
        Paint containerPaint = createDebugPaint(Color.GREEN);
        Paint newLinePaint = createDebugPaint(Color.RED);

        float startX;
        float startY;
        float childStartX;
        float childStartY;

        FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();

        // Horizontal spacing
        if (lp.horizontalSpacing > 0) {
            startX = child.getRight();
            startY = child.getTop() + child.getHeight() / 2f;

            canvas.drawLine(startX, startY, startX + lp.horizontalSpacing, startY, childPaint);

            // The two short strokes from 4px back form the arrowhead. Since the test is > 0, an
            // unset (-1) or zero child value falls through to the container default.
            childStartX = startX + lp.horizontalSpacing - 4;
            childStartY = startY;
            canvas.drawLine(childStartX, childStartY - 4, startX + lp.horizontalSpacing, startY, childPaint);
            canvas.drawLine(childStartX, childStartY + 4, startX + lp.horizontalSpacing, startY, childPaint);
        } else {
            if (horizontalSpacing > 0) {
                startX = child.getRight();
                startY = child.getTop() + child.getHeight() / 2f;

                canvas.drawLine(startX, startY, startX + horizontalSpacing, startY, containerPaint);

                childStartX = startX + horizontalSpacing - 4;
                childStartY = startY;
                canvas.drawLine(childStartX, childStartY - 4, startX + horizontalSpacing, startY, containerPaint);
                canvas.drawLine(childStartX, childStartY + 4, startX + horizontalSpacing, startY, containerPaint);
            }
        }

        // Vertical spacing
        if (lp.verticalSpacing > 0) {
            startX = child.getLeft() + child.getWidth() / 2f;
            startY = child.getBottom();

            canvas.drawLine(startX, startY, startX, startY + lp.verticalSpacing, childPaint);

            childStartX = startX;
            childStartY = startY + lp.verticalSpacing - 4;
            canvas.drawLine(childStartX - 4, childStartY, startX, startY + lp.verticalSpacing, childPaint);
            canvas.drawLine(childStartX + 4, childStartY, startX, startY + lp.verticalSpacing, childPaint);
        } else {
            if (verticalSpacing > 0) {
                startX = child.getLeft() + child.getWidth() / 2f;
                startY = child.getBottom();

                canvas.drawLine(startX, startY, startX, startY + verticalSpacing, containerPaint);

                childStartX = startX;
                childStartY = startY + verticalSpacing - 4;
                canvas.drawLine(childStartX - 4, childStartY, startX, startY + verticalSpacing, containerPaint);
                canvas.drawLine(childStartX + 4, childStartY, startX, startY + verticalSpacing, containerPaint);
            }
        }

        // New line
        if (lp.newLine) {
            // The 12px tick sits on the child's leading edge, across the direction of flow.
            if (orientation == LinearLayout.HORIZONTAL) {
                startX = child.getLeft();
                startY = child.getTop() + child.getHeight() / 2f;

                canvas.drawLine(startX, startY - 6, startX, startY + 6, newLinePaint);
            } else {
                startX = child.getLeft() + child.getWidth() / 2f;
                startY = child.getTop();

                canvas.drawLine(startX - 6, startY, startX + 6, startY, newLinePaint);
            }
        }
    }

    /**
     * Anti-aliased 2px stroke in the given color, shared by all debug lines.
     */
    private Paint createDebugPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        return paint;
    }

    /**
     * Per-child gap overrides, a forced line break, and the position that onMeasure computes.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Also the attribute default, so a missing layout attribute reads as unset.
         */
        private static int UNSET_VALUE = -1;
        /**
         * Written by setPosition during measure and read directly by the enclosing FlowLayout in
         * onLayout.
         */
        private int x;
        private int y;
        private int horizontalSpacing = UNSET_VALUE;
        private int verticalSpacing = UNSET_VALUE;
        /**
         * Forces this child to begin a new line even if it would fit.
         */
        private boolean newLine = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != UNSET_VALUE;
        }

        public boolean hasVerticalSpacing() {
            return verticalSpacing != UNSET_VALUE;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Without these attributes the spacing stays -1 (unset) and newLine stays false.
         */
        private void readAttributes(Context context, AttributeSet attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, UNSET_VALUE);
                verticalSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, UNSET_VALUE);
                newLine = ta.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                ta.recycle();
            }
        }

    }
}
