/*
 * Button row for a lost-lottery order whose refund is in progress: group detail, a plain
 * refund-progress button and a red lottery-detail button, in that order. Each click goes to the
 * matching listener callback.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailStatusButtonLotteryLostRefunding extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonLotteryLostRefunding(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        // 退款中的状态包含拼团详情,退款进度,抽奖详情
        addGroupDetailButton();

        // 退款进度
        OrderDetailStatusButton refundButton = new OrderDetailStatusButton(mContext, listener);
        // Unlike the refunding-only row, refund progress stays plain here, because lottery detail
        // takes the red style.
        refundButton.setButtonText("退款进度");
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A null listener skips the callback; the click is tracked either way.
                if (listener != null) {
                    listener.onRefundDetail();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        addButton(refundButton);

        // 抽奖详情
        OrderDetailStatusButton lotteryButton = new OrderDetailStatusButton(mContext, listener);
        lotteryButton.setButtonText("抽奖详情");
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
        // Three buttons, each with weight 1, so they split the container's spare space in thirds.
        addButton(lotteryButton);
    }

}
