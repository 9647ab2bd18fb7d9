/*
 * Holds the last bound value in mDatas for subclasses to draw from; mDatas stays null until the
 * first bindData.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;

/**
 * Bottom bar of a product detail page: keeps the product it shows and redraws on each bind.
 */
public abstract class PDBottomView<T> extends BaseView {
    protected T mDatas;

    public PDBottomView(Context context) {
        super(context);
    }

    public void bindData(T data) {
        // Assigned before updateViews so the redraw reads the new value.
        this.mDatas = data;
        updateViews();
    }
}
