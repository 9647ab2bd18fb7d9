/*
 * Supplies the pull-to-refresh library's adapter-view base with a GridView that supports headers
 * and footers, scrolling vertically. createRefreshableView builds the grid and gives it a fixed
 * id. On API 9 and above, a subclass passes overscroll to OverscrollHelper so the refresh can
 * react to it. Empty-view calls on the grid go to the outer pull-to-refresh view, while
 * setEmptyViewInternal reaches the grid's own implementation.
 */
package com.garrevik.jiankemall.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.garrevik.jiankemall.R;

/**
 * 带头部的GridView
 */
public class PullToRefreshHeadGridView  extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {
    public PullToRefreshHeadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    // 创建gridview
    protected GridViewWithHeaderAndFooter createGridView(Context context, AttributeSet attrs) {
        final GridViewWithHeaderAndFooter gridView;
        // overScrollBy exists only from API 9 (GINGERBREAD), so older devices get the plain grid
        // without overscroll forwarding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gridView = new InternalGridViewSDK9(context, attrs);
        } else {
            gridView = new InternalGridView(context, attrs);
        }
        gridView.setId(R.id.gridview);
        return gridView;
    }

    @TargetApi(9)
    final class InternalGridViewSDK9 extends InternalGridView {

        public InternalGridViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                boolean isTouchEvent) {

            // Calls super first so the grid's own overscroll handling and return value stay
            // unchanged.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshHeadGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }

    class InternalGridView extends GridViewWithHeaderAndFooter implements EmptyViewMethodAccessor {

        public InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Redirected so the outer view, not the grid, receives the empty view.
            PullToRefreshHeadGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Path to the grid's own empty-view handling, declared by EmptyViewMethodAccessor.
            super.setEmptyView(emptyView);
        }

    }

}
