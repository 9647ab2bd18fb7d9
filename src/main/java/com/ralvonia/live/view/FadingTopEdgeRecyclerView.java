/*
 * A RecyclerView whose bottom fading edge strength is always zero, so only its top edge can fade;
 * both constructors pass straight through to the framework RecyclerView constructor.
 */
package com.ralvonia.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * desc: 取消底部渐变的RecyclerView
 */

public class FadingTopEdgeRecyclerView extends RecyclerView {

    public FadingTopEdgeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingTopEdgeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0.0f;
    }

}
