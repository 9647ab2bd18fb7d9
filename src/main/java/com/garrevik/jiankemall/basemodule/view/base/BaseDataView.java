/*
 * Base for view holders that inflate a layout without a parent, bind ButterKnife fields to it, and
 * then let the subclass set up its views. setData is an optional hook that does nothing by
 * default.
 */
package com.garrevik.jiankemall.basemodule.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseDataView<T> {
    protected Context context;
    protected View rootView;

    public BaseDataView(Context context) {
        this.context = context;
        // getLayoutId and initView run inside this constructor, before any subclass field
        // initializers have run.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ButterKnife.bind(this, this.rootView);

        initView(context);
    }

    public View getRootView() {
        return rootView;
    }

    protected abstract void initView(Context context);

    protected abstract int getLayoutId();

    protected <G extends View> G findView(int id) {
        return rootView.findViewById(id);
    }

    public void setData(T data) {
    }
}
