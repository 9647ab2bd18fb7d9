/*
 * Button bar for a cash-on-delivery order awaiting shipment: four visible buttons that forward
 * clicks to address edit, invoice application, refund and reminder on the listener. The base
 * constructor calls updateButtons() to lay them out, and bindDetails() later hides the invoice
 * button once the order already has an invoice.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

//货到付款待发货
public class CashReviewButtons extends OrderButtonView{

    public CashReviewButtons(Context context, OrderActionListener listener){
        super(context, listener);
    }

    @Override
    protected void updateButtons() {
        // All four labels are fixed strings, so a later setUseRealLabels(true) redraws them with
        // the same text but resets every button to VISIBLE.
        OrderProductViews.updateButton(leftOneButton,"修改地址", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(leftButton,"申请发票", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(middleButton,"退款退货", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(rightButton,"我要催单",R.drawable.ordersetttlement_btn_blue,View.VISIBLE);
    }

    @Override
    protected void bindDetails(OrderDetails orderDetails){
        super.bindDetails(orderDetails);
        // Null details leave the invoice button visible; this hiding must come after any
        // updateButtons() call or it is undone.
        if(orderDetails!=null&&orderDetails.isInvoice()){
            leftButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLeftOneClick() {
        if(listener!=null)
        listener.onClickAddressEdit();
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
        listener.onClickReminder();
    }
}
