/*
 * Base LinearLayout for the order-confirm sections. Each constructor inflates the subclass layout
 * into this view and binds its annotated fields with ButterKnife, so bound views are ready as soon
 * as the base constructor returns. Subclasses supply the layout resource and may extend initView.
 * The callback comes from the two-argument constructor or is assigned by the subclass afterwards.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public abstract class GroupBookingOrderCofirmBaseView extends LinearLayout {
    protected GroupBookingOrderConfirmCallback listener;
    protected Context context;
    protected View rootView;

    public GroupBookingOrderCofirmBaseView(Context context, GroupBookingOrderConfirmCallback listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    public GroupBookingOrderCofirmBaseView(Context context) {
        super(context);
        initView(context);
    }

    public GroupBookingOrderCofirmBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Called from inside the base constructor, before subclass fields are assigned, so it must not
     * depend on instance state.
     */
    protected abstract int getLayoutRes();

    protected void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // rootView and getView refer to the same object.
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), this);
        ButterKnife.bind(this, rootView);
    }

    public View getView() {
        return rootView;
    }
}
