/*
 * Button bar for a completed order: the middle button applies for an invoice, the right one buys
 * again with its label from getBuyAgainText(), and the left button is hidden. Once bound to
 * details that already carry an invoice, the middle button is hidden too, which leaves only
 * buy-again.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

public class CompletedOrderButtons extends OrderButtonView {

    public CompletedOrderButtons(Context context, OrderActionListener listener) {
        super(context, listener);
    }

    @Override
    protected void updateButtons() {
        // Here the invoice action sits on the middle slot, so onMiddleClick, not onLeftClick,
        // forwards it to the listener.
        OrderProductViews.updateButton(leftButton,"", R.drawable.ordersettlement_btn_bottom_gray,View.GONE);
        OrderProductViews.updateButton(middleButton,"申请发票", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(rightButton,getBuyAgainText(),R.drawable.ordersetttlement_btn_blue,View.VISIBLE);
    }

    @Override
    protected void bindDetails(OrderDetails orderDetails){
        super.bindDetails(orderDetails);
        if(orderDetails!=null&&orderDetails.isInvoice()){
            middleButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMiddleClick() {
        if(listener!=null)
        listener.onClickInvoiceApply();
    }

    @Override
    protected void onRightClick() {
        if(listener!=null)
        listener.onClickBuyAgain();
    }
}
