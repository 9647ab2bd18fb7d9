/*
 * Button row for a successful group order: group detail, a plain logistics button that calls
 * onLogisticsDetail, and the red buy-again button from the base class.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailStatusButtonSuccess extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonSuccess(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        // 拼团成功，拼团详情 + 物流详情 + 再次购买
        addGroupDetailButton();

        // 物流详情
        OrderDetailStatusButton logisticsButton = new OrderDetailStatusButton(mContext, listener);
        logisticsButton.setButtonText("物流详情");
        // The handler null-checks the listener, then tracks the click with Sensors Data.
        logisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLogisticsDetail();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Logistics is added before buy again, so the red button ends the row.
        addButton(logisticsButton);

        // 再次购买
        addBuyAgainButton();
    }
}
