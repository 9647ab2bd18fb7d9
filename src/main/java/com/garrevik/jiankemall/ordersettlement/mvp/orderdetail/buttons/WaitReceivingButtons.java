/*
 * Button bar for an order awaiting receipt that was not paid online: refund in the middle and
 * confirm receipt on the right, forwarded to the listener's refund and delivery callbacks.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

//待收货
public class WaitReceivingButtons extends OrderButtonView {

    public WaitReceivingButtons(Context context, OrderActionListener listener) {
        super(context, listener);
    }

    @Override
    protected void updateButtons() {
        // Unlike the online-paid receiving bar, the invoice button starts hidden, and
        // bindDetails() only ever hides it, so nothing in this class shows it.
        OrderProductViews.updateButton(leftButton,"申请发票", R.drawable.ordersettlement_btn_bottom_gray,View.GONE);
        OrderProductViews.updateButton(middleButton,"退款退货", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(rightButton,"确认收货", R.drawable.ordersetttlement_btn_blue,View.VISIBLE);
    }

    @Override
    protected void bindDetails(OrderDetails orderDetails){
        super.bindDetails(orderDetails);
        if(orderDetails!=null&&orderDetails.isInvoice()){
            leftButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLeftClick() {
        if(listener!=null)
        listener.onClickInvoiceApply();
    }

    @Override
    protected void onMiddleClick() {
        if(listener!=null)
        listener.onClickRefund();
    }

    @Override
    protected void onRightClick() {
        // Confirm receipt goes through onClickDelivery, the same as in the online-paid receiving
        // bar.
        if(listener!=null)
        listener.onClickDelivery();
    }
}
