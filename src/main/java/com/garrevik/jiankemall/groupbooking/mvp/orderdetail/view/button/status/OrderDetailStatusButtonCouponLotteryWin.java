/*
 * Button row for the coupon lottery-win status: group detail, then a plain coupon button, then a
 * red lottery-detail button. Each click goes to the container's listener and is then reported to
 * Sensors Data.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailStatusButtonCouponLotteryWin extends OrderDetailStatusButtonView {
    public OrderDetailStatusButtonCouponLotteryWin(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        // 中奖状态包含拼团详情,查看卡券,抽奖详情
        addGroupDetailButton();

        // 查看卡券
        OrderDetailStatusButton couponButton = new OrderDetailStatusButton(mContext, listener);
        couponButton.setButtonText("查看卡券");
        // The listener field is read at click time, so a null listener only skips the callback;
        // the click is still tracked.
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCouponDetail();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Added after group detail and before lottery detail. addButton gives every button the
        // same weight, so the three share the container's spare space equally.
        addButton(couponButton);

        // 抽奖详情
        OrderDetailStatusButton lotteryButton = new OrderDetailStatusButton(mContext, listener);
        lotteryButton.setButtonText("抽奖详情");
        // Only the last button in this row gets the red style.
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
        addButton(lotteryButton);
    }
}
