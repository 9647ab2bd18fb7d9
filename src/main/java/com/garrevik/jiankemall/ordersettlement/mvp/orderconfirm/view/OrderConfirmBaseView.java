/*
 * Base for order confirmation sections that wrap an inflated layout instead of extending View.
 * Construction inflates and binds the layout, and setData stores non-null data and passes it to
 * onDataBound.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class OrderConfirmBaseView<T> {

    protected Context context;
    private View rootView;

    protected T data;

    public OrderConfirmBaseView(Context context) {
        this.context = context;
        // Runs from the constructor, so subclass fields are still unset when getLayoutId and
        // onViewCreated run.
        initView();
    }

    protected void initView() {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        //绑定 ButterKnife
        ButterKnife.bind(this, rootView);
        onViewCreated(rootView);
    }

    protected void onViewCreated(View view) {
    }

    protected abstract int getLayoutId();

    public View getRootView() {
        return rootView;
    }

    public boolean setData(T data) {
        if (data == null) {
            return false;
        } else {
            this.data = data;
            onDataBound(data);
            return true;
        }
    }

    public void onDataBound(T data) {
    }

}
