/*
 * Order action bar variant that shows a single purple right button labelled with the base class's
 * buy-again text; tapping it runs the base handling and then asks the listener to open product
 * details.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons2;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderActionListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderButtonView;

/**
 * 产品详情
 */
public class ProductDetailsButtons extends OrderButtonView {
    
    public ProductDetailsButtons(Context context, OrderActionListener actionListener) {
        super(context, actionListener);
    }
    
    @Override
    protected void updateButtons() {
        // The base pass runs first, so the settings below override whatever it applied to the
        // right button.
        super.updateButtons();
        rightButton.setBackgroundResource(R.drawable.baselib_bg_purple_6458fe_round);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getBuyAgainText());
    }
    
    @Override
    protected void onRightClick() {
        super.onRightClick();
    
        // With no listener, the tap only runs the base class handling.
        if (listener != null) listener.onClickProductDetails();
    }
    
}
