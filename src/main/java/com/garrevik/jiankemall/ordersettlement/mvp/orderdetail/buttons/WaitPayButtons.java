/*
 * Button bar for an unpaid order: the middle button cancels and the right one pays, and both take
 * their labels from the base getters, so their text follows useRealLabels.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

//待支付
public class WaitPayButtons extends OrderButtonView{

    public WaitPayButtons(Context context, OrderActionListener listener) {
        super(context, listener);
    }

    @Override
    protected void updateButtons() {
        OrderProductViews.updateButton(leftButton,"",R.drawable.ordersettlement_btn_bottom_gray,View.GONE);
        // These labels are why setUseRealLabels(true) redraws: the constructor's pass used the
        // fixed defaults.
        OrderProductViews.updateButton(middleButton,getCancelText(),R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(rightButton,getPayText(),R.drawable.ordersetttlement_btn_blue,View.VISIBLE);
    }


    @Override
    protected void onMiddleClick() {
        if(listener!=null)
        listener.onClickCancel();
    }

    @Override
    protected void onRightClick() {
        if(listener!=null)
        listener.onClickPay();
    }
}
