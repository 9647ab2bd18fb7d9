/*
 * Reserves and paints the gaps of a grid or staggered-grid RecyclerView in one solid color.
 * getItemOffsets splits horizontalSpacing among columns so every cell keeps the same width, and
 * adds verticalSpacing below rows. onDraw paints horizontal strips under rows and vertical strips
 * to the right of all but the last column. Both passes reuse one ColorDrawable whose bounds are
 * reset before each draw. Span count and last-row tests are read from the layout manager on every
 * call, and instances come only from the nested Builder.
 */
package com.garrevik.jiankemall.basemodule.recyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int verticalSpacing;
    private int horizontalSpacing;
    /**
     * When true, the last row also gets bottom spacing and a strip under it; the top strip and the
     * column strips ignore this flag.
     */
    private boolean includeEdge;

    private GridDividerDecoration(
            int verticalSpacing,
            int horizontalSpacing,
            int dividerColor,
            boolean includeEdge) {
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.horizontalSpacing = horizontalSpacing;
        this.divider = new ColorDrawable(dividerColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVerticalDividers(c, parent);
        drawHorizontalDividers(c, parent);
    }

    /**
     * The first two attached children always get a strip at y 0. Each child also gets one under
     * its bottom margin unless it is judged last row while includeEdge is off. That test is fed
     * the child's index among attached views and the attached child count.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            if (index == 0 || index == 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = 0;
                int bottom = top + verticalSpacing;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (!isLastRow(parent, index, getSpanCount2(parent), childCount) || includeEdge) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + verticalSpacing;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }


    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Last-column children, whose adapter position + 1 is a multiple of the span count,
            // get no strip: with 3 spans, positions 2, 5 and 8 are skipped. A child with no
            // adapter position (-1) also gives 0 and is skipped.
            View child = parent.getChildAt(index);
            // 最后一列不需要绘制右侧
            if ((parent.getChildViewHolder(child).getAdapterPosition() + 1) % getSpanCount2(parent) != 0) {
                RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top1 = child.getTop() - params1.topMargin;
                // Extends verticalSpacing past the child so the strip also covers the crossing
                // with the strip below.
                int bottom1 = child.getBottom() + params1.bottomMargin + verticalSpacing;
                int left = child.getRight() + params1.rightMargin;
                int right = left + horizontalSpacing;
                // The last attached child gets a zero-width strip.
                if (index == childCount - 1) {
                    right -= horizontalSpacing;
                }
                divider.setBounds(left, top1, right, bottom1);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        if (index < 0) {
            return;
        }
        // Column is the position modulo span count, which matches the grid only when each item
        // takes one span.
        int column = index % spanCount;
        // The insets share horizontalSpacing so each cell loses the same width and facing insets
        // sum to one gap. With 3 spans and 30px, columns get 0/20, 10/10 and 20/0: each cell loses
        // 20, and each gap is 20+10 or 10+20 = 30.
        int left = column * horizontalSpacing / spanCount;
        int right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        int bottom;
        if (isLastRow(parent, index, spanCount, childCount)) { // 如果是最后一行且需要绘制边缘，则需要设置矩形区域的底部
            bottom = includeEdge ? verticalSpacing : 0;
        } else {
            bottom = verticalSpacing;
        }
        // Top stays 0; vertical gaps come only from bottom insets.
        outRect.set(left, 0, right, bottom);
    }

    /**
     * Returns -1 for any other layout manager, or for none.
     */
    private int getSpanCount2(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Grids and vertical staggered grids get a true last-row test. Horizontal staggered grids
     * instead flag every item whose position + 1 is a multiple of the span count (2, 5 and 8 with
     * 3 spans). Any other layout manager has no last row.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isInLastRow(pos, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isInLastRow(pos, spanCount, childCount);
            } else { // 横向
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    /**
     * The last row holds the trailing remainder, or a full span when the count divides evenly. 10
     * items over 3 spans leave remainder 1, so only position 9 qualifies; 9 items give 6, 7 and 8.
     */
    private boolean isInLastRow(int pos, int spanCount, int childCount) {
        int column = childCount % spanCount;
        if (column == 0) { // 最后一行是满的
            if (pos >= childCount - spanCount) {
                return true;
            }
        } else {
            if (pos >= childCount - column) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts colors through ContextCompat and dimensions through getDimensionPixelSize; defaults
     * are includeEdge on, zero spacing and color -1.
     */
    public static class Builder {
        private Context context;
        private Resources resources;
        private boolean includeEdge;
        private int verticalSpacing;
        private int horizontalSpacing;
        private int color;

        public Builder(Context context) {
            this.context = context;
            resources = context.getResources();
            includeEdge = true;
            verticalSpacing = 0;
            horizontalSpacing = 0;
            color = -1;
        }

        public Builder setColorResource(int id) {
            setColor(ContextCompat.getColor(context, id));
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setHorizontalSpacingResource(int id) {
            this.horizontalSpacing = resources.getDimensionPixelSize(id);
            return this;
        }

        public Builder setVerticalSpacingResource(int id) {
            this.verticalSpacing = resources.getDimensionPixelSize(id);
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridDividerDecoration build() {
            return new GridDividerDecoration(verticalSpacing, horizontalSpacing, color, includeEdge);
        }
    }
}
