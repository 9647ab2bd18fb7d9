/*
 * Button row for an order that is still gathering members: group detail plus a red invite button
 * whose label counts the missing members. buildButtons creates the invite button and keeps it in a
 * field, and bindData later fills its text from the order entity. Because of this, bindData must
 * run again after any rebuild.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailStatusButtonGrouping extends OrderDetailStatusButtonView {

    /**
     * Holds the invite button from the latest buildButtons call; setRx rebuilds the row and
     * replaces it with a new button that has no label until bindData runs.
     */
    OrderDetailStatusButton inviteButton;

    public OrderDetailStatusButtonGrouping(Context context, OrderDetailButtonListener listener) {
        super(context, listener);

    }

    @Override
    protected void buildButtons() {
        // 拼团中，拼团详情 + 去邀请
        addGroupDetailButton();

        // 去邀请
        inviteButton = new OrderDetailStatusButton(mContext, listener);
        inviteButton.applyRedStyle();
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onInviteGroup();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        addButton(inviteButton);
    }

    @Override
    public void bindData(GroupBookingOrderDetailBean entity) {
        super.bindData(entity);
        // A null entity leaves the invite label unchanged.
        if (entity == null) {
            return;
        }
        // Missing count is memberAmountNeed minus memberAmountIn: with 5 needed and 3 in, the
        // label reads 还差2人，邀请好友参团.
        inviteButton.setButtonText("还差" + (entity.memberAmountNeed - entity.memberAmountIn) + "人，邀请好友参团");
    }
}
