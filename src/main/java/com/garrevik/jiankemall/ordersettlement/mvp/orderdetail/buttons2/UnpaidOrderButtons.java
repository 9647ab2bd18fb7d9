/*
 * Action bar for unpaid orders. It shows a middle button with the cancel text, routed to
 * onClickCancel, and a purple right button with the pay text, routed to onClickPay. Both handlers
 * run the base class handling first.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons2;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderActionListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderButtonView;

/**
 * 未付款
 */
public class UnpaidOrderButtons extends OrderButtonView {
    
    public UnpaidOrderButtons(Context context, OrderActionListener actionListener) {
        super(context, actionListener);
    }
    
    @Override
    protected void updateButtons() {
        // Button changes here are applied after the base pass, so they take precedence over it.
        super.updateButtons();
        
        // 取消订单
        middleButton.setText(getCancelText());
        middleButton.setVisibility(View.VISIBLE);
        
        // 去支付
        rightButton.setText(getPayText());
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.baselib_bg_purple_6458fe_round);
        
    }
    
    @Override
    protected void onMiddleClick() {
        super.onMiddleClick();
    
        // Cancel reaches the listener only after the base middle-click handling.
        if (listener != null) listener.onClickCancel();
    }
    
    @Override
    protected void onRightClick() {
        super.onRightClick();
    
        if (listener != null) listener.onClickPay();
    }
    
}
