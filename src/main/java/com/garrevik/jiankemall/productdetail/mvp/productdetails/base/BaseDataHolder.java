/*
 * Adds typed data to BaseView: bindData stores the value in mDatas before calling updateViews, so
 * an override of updateViews can redraw from mDatas; null is stored as given.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;

public abstract class BaseDataHolder<T>  extends BaseView{
    protected T mDatas;

    public BaseDataHolder(Context context) {
        super(context);
    }

    public BaseDataHolder(Context context, PopupWindowClickListener mListener) {
        super(context, mListener);
    }

    public void bindData(T datas) {
        this.mDatas = datas;
        updateViews();
    }
}
