/*
 * Button bar for a canceled order, and the factory's fallback for any unrecognised non-empty order
 * type: only the right button shows, labelled by getBuyAgainText(), and clicking it asks the
 * listener to buy again.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

//已取消订单
public class CanceledOrderButtons extends OrderButtonView {

    public CanceledOrderButtons(Context context, OrderActionListener listener) {
        super(context, listener);
    }

    @Override
    protected void updateButtons() {
        // Left and middle are hidden with empty text, while leftOneButton is left untouched, as
        // the layout inflated it.
        OrderProductViews.updateButton(leftButton,"", R.drawable.ordersettlement_btn_bottom_gray,View.GONE);
        OrderProductViews.updateButton(middleButton,"", R.drawable.ordersettlement_btn_bottom_gray,View.GONE);
        OrderProductViews.updateButton(rightButton,getBuyAgainText(),R.drawable.ordersetttlement_btn_blue,View.VISIBLE);
    }

    @Override
    protected void onRightClick() {
        if(listener!=null)
        listener.onClickBuyAgain();
    }
}
