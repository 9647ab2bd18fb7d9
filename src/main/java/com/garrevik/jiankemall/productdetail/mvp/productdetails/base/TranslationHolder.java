/*
 * Holds a view and an offset: translateView moves the view vertically by distance pixels and does
 * nothing while view is null. The show, hide and destroy hooks are empty.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.view.View;

public class TranslationHolder {
    protected View view;
    protected int offset;

    public void translateView(int distance) {
        if (view != null)
            view.setTranslationY(distance);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {

    }
}
