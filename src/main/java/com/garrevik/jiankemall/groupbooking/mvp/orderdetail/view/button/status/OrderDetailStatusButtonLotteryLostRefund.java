/*
 * Button row for an order that lost the lottery and has been refunded: group detail, then a red
 * lottery-detail button that forwards clicks to onLotteryDetail.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 未中奖已退款
public class OrderDetailStatusButtonLotteryLostRefund extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonLotteryLostRefund(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        // 未中奖已退款状态包含拼团详情,抽奖详情
        addGroupDetailButton();

        // 抽奖详情
        OrderDetailStatusButton lotteryButton = new OrderDetailStatusButton(mContext, listener);
        lotteryButton.setButtonText("抽奖详情");
        lotteryButton.applyRedStyle();
        // The listener is checked for null at click time; Sensors Data tracking runs even when no
        // listener is set.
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
        // Appended after group detail, so it takes the second slot with an equal share of spare
        // space.
        addButton(lotteryButton);
    }
}
