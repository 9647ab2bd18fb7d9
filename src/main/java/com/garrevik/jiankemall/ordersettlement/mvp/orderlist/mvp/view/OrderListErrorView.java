/*
 * Specialises the shared error view for the order list: the no-data state shows a no-orders
 * message with the refresh button hidden, and the background comes from the grey colour resource.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.ordersettlement.R;

/**
 *
 * @description 订单列表页面整个错误页面
 *
 */
public class OrderListErrorView extends JKErrorView {

    public OrderListErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        // The base setup runs first so the text and button visibility set after it are not
        // overwritten by it.
        super.setNoData();
        setErrorText("你还没有订单哦~");
        setRefreshBtnVisibility(GONE);
    }

    @Override
    public int getBackgroundColor() {
        return R.color.color_grey_background;
    }
}
