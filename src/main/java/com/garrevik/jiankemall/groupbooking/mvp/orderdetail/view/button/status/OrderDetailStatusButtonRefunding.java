/*
 * Button row for an order whose refund is in progress: group detail and a red refund-progress
 * button that forwards clicks to onRefundDetail.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailStatusButtonRefunding extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonRefunding(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        // 退款中的状态包含拼团详情,退款进度
        addGroupDetailButton();

        // 退款进度
        OrderDetailStatusButton refundButton = new OrderDetailStatusButton(mContext, listener);
        refundButton.setButtonText("退款进度");
        // In this row refund progress is the last button and gets the red style, while the
        // lost-lottery refunding row leaves it plain.
        refundButton.applyRedStyle();
        // The listener is read at click time; a null listener only skips the callback, and Sensors
        // Data tracking still runs.
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRefundDetail();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        addButton(refundButton);
    }

}
