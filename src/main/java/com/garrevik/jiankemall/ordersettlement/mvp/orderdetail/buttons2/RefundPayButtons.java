/*
 * Order action bar variant with two visible buttons. The middle one carries the base cancel text
 * and sends taps to onClickRefund. The purple right one carries the pay text and sends taps to
 * onClickPay. Each handler runs the base class handling before calling the listener.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons2;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderActionListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderButtonView;

/**
 * 已申请退款按钮
 */
public class RefundPayButtons extends OrderButtonView {
    
    public RefundPayButtons(Context context, OrderActionListener actionListener) {
        super(context, actionListener);
    }
    
    @Override
    protected void updateButtons() {
        super.updateButtons();
        
        // The middle button is made visible here on top of whatever state the base pass left.
        middleButton.setVisibility(View.VISIBLE);
        middleButton.setText(getCancelText());
        
        // 前往支付
        rightButton.setBackgroundResource(R.drawable.baselib_bg_purple_6458fe_round);
        rightButton.setText(getPayText());
        rightButton.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onMiddleClick() {
        super.onMiddleClick();
    
        // The middle button's tap is routed to the refund callback, not a cancel callback.
        if (listener != null) listener.onClickRefund();
    }
    
    @Override
    protected void onRightClick() {
        super.onRightClick();
    
        // Skipped when no listener is set; the base handling still runs.
        if (listener != null) listener.onClickPay();
    }
    
}
