/*
 * Button row for the coupon group-success status: group detail, a plain coupon button wired to
 * onCouponDetail, and the red buy-again button from the base class, whose label follows the rx
 * flag.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailStatusButtonCouponSuccess extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonCouponSuccess(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        // 拼团成功，拼团详情 + 查看卡券 + 再次购买
        addGroupDetailButton();

        // 查看卡券
        OrderDetailStatusButton couponButton = new OrderDetailStatusButton(mContext, listener);
        couponButton.setButtonText("查看卡券");
        // The handler calls the listener only when it is set, and tracks the click either way.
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
        // Buy again is added after this, and it is the only red button in the row.
        addButton(couponButton);

        // 再次购买
        addBuyAgainButton();
    }
}
