/*
 * Button bar for an order awaiting review: invoice application on the left, review-and-share in
 * the middle and buy-again on the right. The middle button appears only when the remote config
 * flag allows it, and after binding the invoice button is hidden if the order is already invoiced.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

//待评价
public class EvaluateOrderButtons extends OrderButtonView {

    public EvaluateOrderButtons(Context context, OrderActionListener listener) {
        super(context, listener);
    }

    @Override
    protected void updateButtons() {
        OrderProductViews.updateButton(leftButton,"申请发票", R.drawable.ordersettlement_btn_bottom_gray, View.VISIBLE);
        // The remote flag is read on every updateButtons() call, so a redraw from
        // setUseRealLabels(true) picks up its current value.
        OrderProductViews.updateButton(middleButton,"评价晒单", R.drawable.ordersettlement_btn_bottom_gray, RemoteConfig.isEvaluateShown()?View.VISIBLE:View.GONE);
        OrderProductViews.updateButton(rightButton,getBuyAgainText(),R.drawable.ordersetttlement_btn_blue,View.VISIBLE);
    }

    @Override
    protected void bindDetails(OrderDetails orderDetails){
        super.bindDetails(orderDetails);
        // Hiding here, after the constructor's layout pass, is what stops an invoiced order from
        // offering a second invoice application.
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
        listener.onClickEvaluate();
    }

    @Override
    protected void onRightClick() {
        if(listener!=null)
        listener.onClickBuyAgain();
    }
}
