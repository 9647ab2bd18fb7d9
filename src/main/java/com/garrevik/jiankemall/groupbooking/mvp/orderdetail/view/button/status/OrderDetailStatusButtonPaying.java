/*
 * Button row for an unpaid order: group detail and a red pay button that calls onPay. The pay
 * label depends on the rx flag. That flag is still false during the constructor's first build, so
 * the label changes only after setRx rebuilds the row.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailStatusButtonPaying extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonPaying(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        // 待支付，拼团详情+立即支付
        addGroupDetailButton();

        // 立即支付
        OrderDetailStatusButton payButton = new OrderDetailStatusButton(mContext, listener);
        payButton.setButtonText("立即支付");
        // The default label 立即支付 is written first and overwritten with
        // JKRXSettingManager.getOrderPayText only in rx mode.
        if (rx) {
            payButton.setButtonText(JKRXSettingManager.getOrderPayText());
        }
        payButton.applyRedStyle();
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPay();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        addButton(payButton);

    }
}
