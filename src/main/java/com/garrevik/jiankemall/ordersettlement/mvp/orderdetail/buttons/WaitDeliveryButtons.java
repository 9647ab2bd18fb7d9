/*
 * Button bar for an order awaiting shipment that is neither review-gated nor paid online: address
 * edit, invoice application, refund and a shipping reminder. For certain order statuses the
 * factory turns refund off through setRefundVisible(), and bindDetails() hides the invoice button
 * once the order is invoiced.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

//待发货订单
public class WaitDeliveryButtons extends OrderButtonView {

    public WaitDeliveryButtons(Context context, OrderActionListener listener) {
        super(context, listener);
    }

    @Override
    protected void updateButtons() {
        OrderProductViews.updateButton(leftOneButton,"修改地址", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(leftButton,"申请发票", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(middleButton,"退款退货", R.drawable.ordersettlement_btn_bottom_gray,View.VISIBLE);
        OrderProductViews.updateButton(rightButton,"我要催单",R.drawable.ordersetttlement_btn_blue,View.VISIBLE);
    }

    @Override
    protected void bindDetails(OrderDetails orderDetails){
        super.bindDetails(orderDetails);
        if(orderDetails!=null&&orderDetails.isInvoice()){
            leftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the whole middle button, label and background included, so it can also bring back a
     * refund button hidden earlier; a later updateButtons() shows it again whatever was passed
     * here.
     */
    public void setRefundVisible(boolean visible){
        OrderProductViews.updateButton(middleButton,"退款退货", R.drawable.ordersettlement_btn_bottom_gray,visible?View.VISIBLE:View.GONE);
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
