/*
 * Action bar for shipped orders, with four buttons. Left-one edits the address, left applies for
 * an invoice, middle starts a refund or return, and the purple right one sends a reminder.
 * bindDetails hides the invoice button once the order is already invoiced. Only the right-button
 * handler also runs the base class click handling.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons2;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderActionListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderButtonView;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;

/**
 * 物流已配
 */
public class ShippedOrderButtons extends OrderButtonView {
    
    public ShippedOrderButtons(Context context, OrderActionListener actionListener) {
        super(context, actionListener);
    }
    
    @Override
    protected void updateButtons() {
        super.updateButtons();
        
        // 修改地址
        OrderProductViews.updateButton(
                leftOneButton,
                "\u4fee\u6539\u5730\u5740",
                R.drawable.ordersettlement_btn_bottom_gray,
                0
        );
        
        // 申请发票
        OrderProductViews.updateButton(
                leftButton,
                "\u7533\u8bf7\u53d1\u7968",
                R.drawable.ordersettlement_btn_bottom_gray,
                0
        );
        
        // 退款退货
        OrderProductViews.updateButton(
                middleButton,
                "\u9000\u6b3e\u9000\u8d27",
                R.drawable.ordersettlement_btn_bottom_gray,
                0
        );
        
        // 我要催单
        rightButton.setBackgroundResource(R.drawable.baselib_bg_purple_6458fe_round);
        rightButton.setVisibility(View.VISIBLE);
        // A literal label is used here rather than a text helper from the base class.
        rightButton.setText("\u6211\u8981\u50ac\u5355");
    }
    
    /**
     * 已开发票时隐藏申请发票按钮
     */
    @Override
    protected void bindDetails(OrderDetails details) {
        // The base binding runs first. With null details the invoice check is skipped and the left
        // button keeps the state updateButtons gave it.
        super.bindDetails(details);
        
        if (details != null) {
            // 已开发票
            if (details.isInvoice()) leftButton.setVisibility(View.GONE);
        }
    }
    
    
    //
    // 按钮事件
    //
    
    @Override
    protected void onLeftOneClick() {
        // 修改地址
        if (listener != null) listener.onClickAddressEdit();
    }
    
    /**
     * Unlike onRightClick, the left-one, left and middle handlers never call the base handler and
     * only notify the listener.
     */
    @Override
    protected void onLeftClick() {
        // 申请发票
        if (listener != null) listener.onClickInvoiceApply();
    }
    
    @Override
    protected void onMiddleClick() {
        // 退款退货
        if (listener != null) listener.onClickRefund();
    }
    
    @Override
    protected void onRightClick() {
        // Base handling runs before the reminder callback, and it runs even if no listener is set.
        super.onRightClick();
    
        if (listener != null) listener.onClickReminder();
    }
    
}
