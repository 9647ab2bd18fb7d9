/*
 * RelativeLayout for the payment order area that keeps the context it was built with and exposes
 * the total purchased item count.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OnlinePaymentOrderView extends RelativeLayout {

    private int totalCount;//商品购买总数
    private Context context;

    /**
     * Every constructor needs an AttributeSet, so the view cannot be created from a Context alone.
     */
    public OnlinePaymentOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public OnlinePaymentOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
