/*
 * ListView that asks for a height large enough to lay out every row, so it can sit inside a
 * scrolling parent.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ProductListView extends ListView {
    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the bits a MeasureSpec leaves beside its two
        // mode bits. AT_MOST lets the list take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
