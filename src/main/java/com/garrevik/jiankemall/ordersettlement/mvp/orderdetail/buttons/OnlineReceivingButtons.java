/*
 * Button bar for an online-paid order awaiting receipt: invoice application, refund and confirm
 * receipt, wired to the listener's invoice, refund and delivery callbacks. The factory calls
 * updateRefundVisibility() with the order's global flag and then bindDetails(), and each of these
 * may hide one button.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

//线上支付待收货
public class OnlineReceivingButtons extends OrderButtonView {

    public OnlineReceivingButtons(Context context, OrderActionListener listener) {
        super(context, listener);
    }

    @Override
    protected void updateButtons() {
        OrderProductViews.updateButton(leftButton,"申请发票", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(middleButton,"退款退货", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        // Confirm receipt is reported to the listener through onClickDelivery, not through a
        // callback of its own.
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
    protected void updateRefundVisibility(boolean isGlobalOrder) {
        // A non-global order keeps whatever visibility updateButtons() set; a global one loses the
        // refund button until the next updateButtons() call, which would show it again.
        if(isGlobalOrder){
            OrderProductViews.updateButton(middleButton,"退款退货", R.drawable.ordersettlement_btn_bottom_gray,View.GONE);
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
        if(listener!=null)
        listener.onClickDelivery();
    }
}
