/*
 * Builds the action-button view for one group-booking order row. It picks a concrete button
 * subclass from the order's numeric orderType and passes the context, row position and listener
 * straight to that subclass's constructor. It then sets the invite text and Rx flag, which every
 * subclass receives whatever its type.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonFactory {
    public static GroupBookingOrderListButtonView create(Context context, GroupBookingOrderDetailBean bean, int position, OrderListActionListener listener) {
        // A null bean yields null instead of a view, so callers must check the result before
        // adding it to a row.
        if (bean == null) {
            return null;
        }
        GroupBookingOrderListButtonView groupBookingOrderListButtonView;
        // Several codes share one class: 5 and 16 give the refunding buttons, 6 and 9 refunded, 7
        // and 8 refund-failed, and 17 and 18 lottery-lost.
        switch (bean.orderType) {
            case 1:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonPaying(context, position, listener);
                break;
            case 3:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonGrouping(context, position, listener);
                break;
            case 4:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonSuccess(context, position, listener);
                break;
            case 2:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonCancelled(context, position, listener);
                break;
            case 5:
            case 16:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonRefunding(context, position, listener);
                break;
            case 6:
            case 9:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonRefunded(context, position, listener);
                break;
            case 7:
            case 8:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonRefundFail(context, position, listener);
                break;
            case 17:
            case 18:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonLotteryLost(context, position, listener);
                break;
            case 19:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonLotteryWin(context, position, listener);
                break;
            case 20:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonCouponSuccess(context, position, listener);
                break;
            case 21:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonCouponLotteryWin(context, position, listener);
                break;
            // Any code not listed, such as 0 or 10, falls back to the same cancelled buttons as
            // code 2.
            default:
                groupBookingOrderListButtonView = new GroupBookingOrderListButtonCancelled(context, position, listener);
        }
        // The count is needed members minus joined members. For example, need 5 and in 3 gives
        // "还差2人，邀请好友参团". This is set on every type, not only the grouping one.
        groupBookingOrderListButtonView.setInviteText("还差" + (bean.memberAmountNeed - bean.memberAmountIn) + "人，邀请好友参团");
        groupBookingOrderListButtonView.setRx(bean.isRx);
        return groupBookingOrderListButtonView;
    }
}
