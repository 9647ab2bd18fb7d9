/*
 * A GridView that accepts header and footer views. It does this by wrapping the caller's adapter
 * in a RowAdapter that adds full rows of extra cells before and after the content. Header and
 * footer lists are shared with that adapter, and adding or removing one notifies it so the grid
 * lays out again. The first cell of each extra row holds the view inside a frame stretched to the
 * grid's width, and the other cells are invisible fillers of the same height. setAdapter must be
 * called for headers or footers to appear, and it may be called before or after they are added.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部、尾部的 GridView：每个头部（尾部）独占一整行，显示在宫格内容之前（之后）。
 * 一行由若干格组成：第一格放头部并铺满整行宽度，其余格为同高的空格。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Order in these lists is the order of the rows: header index i fills row i, and footer index
     * i fills row i after the content.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private ListAdapter originalAdapter;
    private RowAdapter rowAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Before setAdapter there is no RowAdapter to notify, and the view simply appears once an
     * adapter is set.
     */
    public void addHeaderView(View v) {
        headerViews.add(v);
        if (rowAdapter != null) {
            rowAdapter.notifyChanged();
        }
    }

    public void addFooterView(View v) {
        footerViews.add(v);
        if (rowAdapter != null) {
            rowAdapter.notifyChanged();
        }
    }

    public boolean removeHeaderView(View v) {
        boolean removed = headerViews.remove(v);
        if (removed && rowAdapter != null) {
            rowAdapter.notifyChanged();
        }
        return removed;
    }

    public boolean removeFooterView(View v) {
        boolean removed = footerViews.remove(v);
        if (removed && rowAdapter != null) {
            rowAdapter.notifyChanged();
        }
        return removed;
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    /**
     * A null adapter clears the wrapper too, so the grid shows nothing, including headers.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        rowAdapter = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(rowAdapter);
    }

    /** 调用方设置的原始适配器 */
    public ListAdapter getOriginalAdapter() {
        return originalAdapter;
    }

    /**
     * A non-positive column count, such as the value before the grid has worked out its columns,
     * counts as 1, so a header or footer then takes one cell.
     */
    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /** 铺满整行宽度的容器：测量时用 GridView 的内容宽度，并向左移到行首 */
    private class FullWidthFrame extends FrameLayout {
        FullWidthFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: a grid 1080 px wide with 24 px padding on each side measures the frame to
            // exactly 1032 px. Before the grid has a measured width, width is 0 or less and the
            // cell's own spec is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // The grid places the frame at the first cell's left edge. This shift moves it to the
            // grid's left padding, so the full-width content starts at the row start.
            int offset = GridViewWithHeaderAndFooter.this.getPaddingLeft() - left;
            if (offset != 0) {
                offsetLeftAndRight(offset);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /** 把头部、尾部各占一行，中间接原适配器的各格 */
    private class RowAdapter extends android.widget.BaseAdapter {
        private final ListAdapter wrapped;

        RowAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            // Changes in the wrapped adapter are forwarded, so the grid refreshes when the caller
            // notifies its own adapter.
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        void notifyChanged() {
            notifyDataSetChanged();
        }

        private int headerCells() {
            return headerViews.size() * columns();
        }

        private int contentCells() {
            // 内容补齐到整行，尾部才能从新的一行开始
            int count = wrapped.getCount();
            if (footerViews.isEmpty()) {
                return count;
            }
            int n = columns();
            return (count + n - 1) / n * n;
        }

        @Override
        public int getCount() {
            // Example: 3 columns, 1 header, 7 items and 1 footer give 3 + 9 + 3 = 15 cells.
            return headerCells() + contentCells() + footerViews.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int p = position - headerCells();
            // Header, footer and filler positions have no item, so getItem returns null and
            // getItemId returns -1 for them.
            if (p >= 0 && p < wrapped.getCount()) {
                return wrapped.getItem(p);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerCells();
            if (p >= 0 && p < wrapped.getCount()) {
                return wrapped.getItemId(p);
            }
            return -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = position - headerCells();
            // Only real content cells can be clicked or selected, which is why areAllItemsEnabled
            // below always answers false.
            return p >= 0 && p < wrapped.getCount() && wrapped.isEnabled(p);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // 最后两种类型给头尾所在的整行容器和占位空格
            return wrapped.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int p = position - headerCells();
            if (p >= 0 && p < wrapped.getCount()) {
                return wrapped.getItemViewType(p);
            }
            // IGNORE_ITEM_VIEW_TYPE keeps the grid from recycling header, footer and filler cells,
            // so a row frame is never handed to the wrapped adapter as a convertView.
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int n = columns();
            int headers = headerCells();
            if (position < headers) {
                // Example with 3 columns: positions 0 to 2 belong to header 0, with position 0
                // holding the header itself and positions 1 and 2 holding blanks, and positions 3
                // to 5 belong to header 1.
                return rowCell(headerViews.get(position / n), position % n == 0, parent);
            }
            int p = position - headers;
            if (p < wrapped.getCount()) {
                // Content positions pass straight to the wrapped adapter, shifted by the header
                // cells.
                return wrapped.getView(p, convertView, parent);
            }
            int contents = contentCells();
            if (p < contents) {
                View blank = new View(parent.getContext());
                // This filler only pads the last content row, so the footer can start on a new
                // row. It is invisible but still takes up its cell.
                blank.setVisibility(INVISIBLE);
                return blank;
            }
            int f = p - contents;
            // f counts from the first footer cell. In the 15-cell example, position 12 gives f =
            // 0, the footer itself, and positions 13 and 14 give blanks.
            return rowCell(footerViews.get(f / n), f % n == 0, parent);
        }

        /** 行首格放头/尾视图本身，同行其余格是与之同高的不可见空格 */
        private View rowCell(final View rowView, boolean first, ViewGroup parent) {
            if (first) {
                // 同一头/尾始终用同一个容器：GridView 测量时也会取第0格，换容器会把已摆好的头部掏空
                if (rowView.getParent() instanceof FullWidthFrame) {
                    return (View) rowView.getParent();
                }
                // A view still attached to some other parent is detached first, because a View can
                // have only one parent.
                ViewGroup oldParent = (ViewGroup) rowView.getParent();
                if (oldParent != null) {
                    oldParent.removeView(rowView);
                }
                FullWidthFrame frame = new FullWidthFrame(parent.getContext());
                frame.addView(rowView);
                return frame;
            }
            // The blank forces its height to the row view's current measured height. That height
            // is 0 until the header or footer has been measured.
            View blank = new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(rowView.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            };
            blank.setVisibility(INVISIBLE);
            return blank;
        }
    }
}
