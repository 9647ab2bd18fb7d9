/*
 * Button row for a lottery-win order: group detail, a plain logistics button and a red
 * lottery-detail button. Each click is forwarded to the container's listener and then tracked by
 * Sensors Data.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailStatusButtonLotteryWin extends OrderDetailStatusButtonView {
    public OrderDetailStatusButtonLotteryWin(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        // 中奖状态包含拼团详情,物流详情,抽奖详情
        addGroupDetailButton();

        // 物流详情
        OrderDetailStatusButton logisticsButton = new OrderDetailStatusButton(mContext, listener);
        logisticsButton.setButtonText("物流详情");
        // onLogisticsDetail is called only when the listener is set; the click is tracked
        // regardless.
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
        addButton(logisticsButton);

        // 抽奖详情
        OrderDetailStatusButton lotteryButton = new OrderDetailStatusButton(mContext, listener);
        lotteryButton.setButtonText("抽奖详情");
        // The red style goes only to the last button, leaving group detail and logistics plain.
        lotteryButton.applyRedStyle();
        lotteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLotteryDetail();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The order of the addButton calls is the order of the buttons in the container, and all
        // three get weight 1.
        addButton(lotteryButton);
    }

}
