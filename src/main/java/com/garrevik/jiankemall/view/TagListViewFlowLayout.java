/*
 * Lays children out in lines that wrap when the next child would pass the available line length,
 * horizontally by default or down the height when orientation is non-zero. onMeasure walks the
 * children, measures each, decides line breaks, and stores each child's position in its
 * LayoutParams; onLayout then places children from those positions. A fixed 40 px gap follows each
 * child in both passes, so measure and layout must keep the same value. The line limit, line count
 * and list of line counts are static, so every instance shares them and a measure in one layout
 * changes them for all.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.R;

import java.util.ArrayList;

/**
 * 以流的方式排列子控件的布局
 */

public class TagListViewFlowLayout extends ViewGroup {
    /**
     * Static, so the value is shared by every instance. No limit until a screen sets one.
     */
    public static double maxLineCount = Integer.MAX_VALUE;
    /**
     * Text size (sp) of the tags TagListView adds; 0 keeps the tag layout's own size.
     */
    public static double tagSize;
    /**
     * One entry is appended on every measure pass of any instance; getLineNums returns this same
     * list.
     */
    private static ArrayList<Double> lineNums = new ArrayList<>();

    // 加载的行数
    private static double lineCount;
    /**
     * How many children onLayout places; set during onMeasure and smaller than the child count
     * when the line limit cuts the list short.
     */
    private int num;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * 0 means horizontal lines; any other value lays lines down the height.
     */
    private int orientation = 0;

    private boolean showGuides = false;

    public static boolean debugEnabled = false;

    /**
     * All three generators return this class's LayoutParams, which onMeasure, onLayout and
     * drawLineGuides cast to.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParamsFromAttrs(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp){
        return createLayoutParamsFromParams(lp);
    }

    public TagListViewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public TagListViewFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * Restarts the shared lineCount at 1 and num at 0, then sets num to i + 1 for each child
     * reached, so onLayout only covers children this pass handled and relies on it having run.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //将行数设为1
        lineCount = 1;
        //将加载的view的数量设为0
        setNum(0);
        // The owner's desires for this view
        int wantedWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int wantedHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // The mode specifiers that tell us how we must be sized
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The max size we can be according to the mode specifiers
        int lineSize = wantedWidth;
        // For a vertical layout the height is the line length, so later code treats "line" as the
        // vertical axis.
        int lineMode = widthMode;
        if(orientation != 0) {
            lineSize = wantedHeight;
            lineMode = heightMode;
        }

        // Our desired size, if not constrained somehow
        int desiredWidth = 0;
        int desiredHeight = 0;
        int otherDimension = 0;
        // Top offset of the current line
        int lineTop = 0;

        // The size of the current line
        int lineWidth = 0;
        int lineHeight = 0;
        int lastHorizontalSpacing = 0;
        int lastVerticalSpacing = 0;

        int childCount = this.getChildCount();
        // Children are handled only while the shared lineCount is within maxLineCount; the break
        // below ends the loop as soon as a wrap would exceed it.
        for (int i = 0; i < childCount; i++) {
            //如果最大行数满足条件
            if(lineCount <= maxLineCount) {
                //控件数量加一
                setNum(i + 1);
                View child = this.getChildAt(i);

                if (child.getVisibility() != GONE) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();

                    //Measure the child
                    int horizontalTotalPadding = getPaddingLeft() + getPaddingRight();
                    // Each child gets a spec built from the parent's spec, the total padding and
                    // its own requested width or height.
                    int childLineWidth = getChildMeasureSpec(widthMeasureSpec, horizontalTotalPadding, lp.width);

                    int verticalTotalPadding = getPaddingTop() + getPaddingBottom();
                    int childLineHeight = getChildMeasureSpec(heightMeasureSpec, verticalTotalPadding, lp.height);

                    child.measure(childLineWidth, childLineHeight);

                    lastHorizontalSpacing = getItemHorizontalSpacing(lp);
                    lastVerticalSpacing = getItemVerticalSpacing(lp);

                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    int childLineSize;
                    int childOtherSize;
                    //控制上下左右间距
                    if(orientation == 0) {
                        childLineSize = childWidth;
                        childOtherSize = childHeight;
                    } else {
                        childLineSize = childHeight;
                        childOtherSize = childWidth;
                        // Swapping makes lastHorizontalSpacing always the spacing along the line
                        // and lastVerticalSpacing the spacing between lines.
                        int temp = lastHorizontalSpacing;
                        lastHorizontalSpacing = lastVerticalSpacing;
                        lastVerticalSpacing = temp;
                    }

                    //Line-break as necessary
                    int controlSpaceBarWidth = 40;
                    // clacLineWidth is where this child would end; e.g. line length 300 and three
                    // 100 px children with no spacing give 140, 280, then 420, which wraps the
                    // third child.
                    int clacLineWidth = lineWidth + childLineSize + controlSpaceBarWidth;
                    lineWidth = clacLineWidth + lastHorizontalSpacing;
                    // A child wraps when it asks for a new line, or when the line length is
                    // bounded and it would end past it; with an UNSPECIFIED line mode only newLine
                    // wraps.
                    if ((lp.newLine || (lineMode != MeasureSpec.UNSPECIFIED && clacLineWidth > lineSize))) {
                        //换行时行数加一
                        lineCount += 1;
                        // When the new line would pass the limit, num becomes i so this child and
                        // all later ones are left out of layout.
                        if (lineCount > maxLineCount) {
                            // reserve space for show more
                            setNum(i);
                            break;
                        }
                        // The next line starts below the previous line's tallest child plus its
                        // spacing, and the wrapped child ends at its own size, so it begins at the
                        // line start.
                        lineTop += lineHeight;
                        lineHeight = childOtherSize + lastVerticalSpacing;
                        lineWidth = childLineSize + lastHorizontalSpacing;
                        clacLineWidth = childLineSize;
                        otherDimension = childOtherSize;
                    } else {
                        lineHeight = Math.max(lineHeight, childOtherSize + lastVerticalSpacing);
                        otherDimension  = Math.max(otherDimension, childOtherSize);
                    }

                    int childTopX ;
                    int childTopY ;
                    if(orientation == 0) {
                        // Start = padding + end - width; in the example the children start at
                        // padding + 40, padding + 180, and the wrapped one at exactly padding
                        // left, which onLayout uses to spot a wrap.
                        childTopX = getPaddingLeft() + clacLineWidth - childWidth;
                        childTopY = getPaddingTop() + lineTop;
                    } else {
                        childTopX = getPaddingLeft() + lineTop;
                        childTopY = getPaddingTop() + clacLineWidth - childHeight;
                    }
                    lp.setPosition(childTopX, childTopY);

                    // Width is the furthest line end, gaps included; height is the last line's top
                    // plus its tallest child, without that line's spacing.
                    desiredWidth  = Math.max(desiredWidth , clacLineWidth);
                    desiredHeight = lineTop + otherDimension;
                }
            }
        }
        // Account for padding too
        if(orientation == 0) {
            // The desired values are in line terms, so for a vertical layout the vertical padding
            // is added to the line length and the horizontal padding to the other size.
            desiredWidth += getPaddingLeft() + getPaddingRight();
            desiredHeight += getPaddingBottom() + getPaddingTop();
        } else {
            desiredWidth += getPaddingBottom() + getPaddingTop();
            desiredHeight += getPaddingLeft() + getPaddingRight();
        }

        //Ask for a width and height
        if(orientation == 0) {
            // resolveSize keeps the desired size unless the parent's spec limits or fixes it; for
            // a vertical layout line length is the height and the line stack is the width.
            setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                    resolveSize(desiredHeight, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(desiredHeight, widthMeasureSpec),
                    resolveSize(desiredWidth, heightMeasureSpec));
        }
        lineNums.add(lineCount);
    }

    /**
     * Get the vertical spacing between items, given a set of layout params
     * @param lp The layout params for a specific child
     * @return The vertical spacing that should be used for the specified child
     */
    private int getItemVerticalSpacing(LayoutParams lp) {
        // A child's own spacing wins; otherwise the layout-wide value, 0 unless set by attribute,
        // is used.
        if (lp.hasVerticalSpacing()) {
            return lp.verticalSpacing;
        } else {
            return verticalSpacing;
        }
    }

    /**
     * Get the horizontal spacing between items, given a set of layout params
     * @param lp The layout params for a specific child
     * @return The horizontal spacing that should be used for the specified child
     */
    private int getItemHorizontalSpacing(LayoutParams lp) {
        if (lp.hasHorizontalSpacing()) {
            return lp.horizontalSpacing;
        } else {
            return horizontalSpacing;
        }
    }

    private int getNum() {
        return this.num;
    }

    private void setNum(int num) {
        this.num = num;
    }



    public static ArrayList<Double> getLineNums(){
        return lineNums;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Running x along the current line. It restarts when a child's measured x is the left
        // padding, which only a wrapped child has. Vertical layouts use the measured position.
        int left = 0;

        // Only the first num children, as counted by the last measure pass, are placed.
        int childCount = this.getNum();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            //Move to next line as required
            if(orientation != 0 || lp.x == getPaddingLeft()){
                // Vertical layouts and wrapped children use the measured position, and the running
                // x restarts from 0 for the rest of that line.
                child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
                left = 0;
            }
            else{
                // Other children are placed at the running x, so in the example the first child
                // sits at x 0 and the next at 140.
                child.layout(left, lp.y, left + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
            }
            //给每个控件之间加间距
            int controlSpaceBarWidth = 40;
            // The 40 px gap here must match the gap used in onMeasure.
            left += (child.getMeasuredWidth() + controlSpaceBarWidth);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime){
        // Guides are drawn after each child so they appear on top of it.
        boolean more = super.drawChild(canvas, child, drawingTime);
        drawLineGuides(canvas, child);
        return more;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // ViewGroup.addView passes params that fail this check through
        // generateLayoutParams(LayoutParams), which keeps the casts in this class valid.
        return p instanceof LayoutParams;
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParamsFromAttrs(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createLayoutParamsFromParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            // Attributes are read by index in the FlowLayout styleable; spacings default to 0,
            // orientation to horizontal and guides to off.
            horizontalSpacing = a.getDimensionPixelSize(1, 0);
            verticalSpacing  = a.getDimensionPixelSize(5, 0);
            orientation = a.getInteger(4, 0);
            showGuides = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Draw debugging marker for the current line in the specified colour
     *
     * @param canvas The canvas to draw the spaces on
     * @param view The flow item that has just been drawn
     *
     */
    private void drawLineGuides(Canvas canvas, View view) {
        // Guides appear only when the guide attribute is true.
        if(!showGuides){
            return;
        }

        Paint horizontalSpacingPaint = createGuidePaint(Color.YELLOW);
        Paint verticalSpacingPaint = createGuidePaint(Color.GREEN);
        Paint newLinePaint = createGuidePaint(Color.RED);

        LayoutParams lp = (LayoutParams) view.getLayoutParams();

        // A yellow arrow of the child's own spacing, or a green arrow of the layout-wide spacing,
        // is drawn from the child's right edge at mid-height.
        if(lp.horizontalSpacing > 0) {
            float x = view.getRight();
            float y = view.getTop() + (view.getHeight()/2.0f);
            canvas.drawLine(x, y, x + lp.horizontalSpacing, y, horizontalSpacingPaint);
            canvas.drawLine(x + lp.horizontalSpacing - 4.0f, y - 4.0f, x + lp.horizontalSpacing, y, horizontalSpacingPaint);
            canvas.drawLine(x + lp.horizontalSpacing - 4.0f, y + 4.0f, x + lp.horizontalSpacing, y, horizontalSpacingPaint);
        } else if(horizontalSpacing > 0) {
            float x = view.getRight();
            float y = view.getTop() + (view.getHeight()/2.0f);
            canvas.drawLine(x, y, x + horizontalSpacing, y, verticalSpacingPaint);
            canvas.drawLine(x + horizontalSpacing - 4.0f, y - 4.0f, x + horizontalSpacing, y, verticalSpacingPaint);
            canvas.drawLine(x + horizontalSpacing - 4.0f, y + 4.0f, x + horizontalSpacing, y, verticalSpacingPaint);
        }

        // The same arrows point down from the child's bottom edge; a child's own vertical spacing
        // also uses the yellow paint.
        if(lp.verticalSpacing > 0) {
            float x = view.getLeft() + (view.getWidth()/2.0f);
            float y = view.getBottom();
            canvas.drawLine(x, y, x, y + lp.verticalSpacing, horizontalSpacingPaint);
            canvas.drawLine(x - 4.0f, y + lp.verticalSpacing - 4.0f, x, y + lp.verticalSpacing, horizontalSpacingPaint);
            canvas.drawLine(x + 4.0f, y + lp.verticalSpacing - 4.0f, x, y + lp.verticalSpacing, horizontalSpacingPaint);
        } else if(verticalSpacing > 0) {
            float x = view.getLeft() + (view.getWidth()/2.0f);
            float y = view.getBottom();
            canvas.drawLine(x, y, x, y + verticalSpacing, verticalSpacingPaint);
            canvas.drawLine(x - 4.0f, y + verticalSpacing - 4.0f, x, y + verticalSpacing, verticalSpacingPaint);
            canvas.drawLine(x + 4.0f, y + verticalSpacing - 4.0f, x, y + verticalSpacing, verticalSpacingPaint);
        }

        // A red tick marks the leading edge of children that force a new line: left edge for
        // horizontal, top edge for vertical.
        if(lp.newLine) {
            if(orientation == 0) {
                float x = view.getLeft();
                float y = view.getTop() + (view.getHeight()/2.0f);
                canvas.drawLine(x, y - 6.0f, x, y + 6.0f, newLinePaint);
            } else {
                float x = view.getLeft() + (view.getWidth()/2.0f);
                float y = view.getTop();
                canvas.drawLine(x - 6.0f, y, x + 6.0f, y, newLinePaint);
            }


        }
    }
    private Paint createGuidePaint(int color) {
        Paint horizontalSpacingPaint = new Paint();
        horizontalSpacingPaint.setAntiAlias(true);
        horizontalSpacingPaint.setColor(color);
        horizontalSpacingPaint.setStrokeWidth(2.0f);
        return horizontalSpacingPaint;
    }

    /**
     * Layout information associated with each of the children in a TagListViewFlowLayout
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 marks a spacing that was not set, so the layout-wide spacing is used for it.
         */
        private static int NO_VALUE = -1;

        private int horizontalSpacing = NO_VALUE;
        private int verticalSpacing = NO_VALUE;
        private boolean newLine = false;

        /**
         * Written by onMeasure through setPosition with padding already included, and read back by
         * onLayout.
         */
        private int x;
        private int y;

        public LayoutParams(int width, int height){
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            loadAttributes(context, attrs);
        }

        /**
         * Params copied from a plain ViewGroup.LayoutParams keep unset spacings and no forced new
         * line.
         */
        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }

        /**
         * @return Whether this View has specified a non-default horizontal spacing
         *
         * @see #horizontalSpacing
         */
        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != NO_VALUE;
        }

        /**
         * @return Whether this View has specified a non-default vertical spacing
         *
         * @see #verticalSpacing
         */
        public boolean hasVerticalSpacing() {
            return this.verticalSpacing != NO_VALUE;
        }

        public void setPosition(int x ,int y){
            this.x = x;
            this.y = y;
        }

        private void loadAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);

            try {
                // Attributes are read by index in the FlowLayout_LayoutParams styleable; a missing
                // spacing stays -1.
                horizontalSpacing = a.getDimensionPixelSize(0, NO_VALUE);
                verticalSpacing = a.getDimensionPixelSize(2, NO_VALUE);
                newLine = a.getBoolean(1, false);

            } finally {
                a.recycle();
            }

        }
    }
}
