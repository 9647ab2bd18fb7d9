/*
 * Picks the status-button view for a group-booking order detail from the order's numeric orderType
 * and prepares it before returning it. A single static method builds one concrete
 * OrderDetailStatusButtonView per call and passes the same context and click listener to each. It
 * then applies the bean's isRx flag to whichever view was chosen. Only the grouping-in-progress
 * view also receives the whole bean.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;

public class OrderDetailStatusButtonFactory {

    public static OrderDetailStatusButtonView createStatusButton(Context context, GroupBookingOrderDetailBean bean,
                                                                 OrderDetailButtonListener listener) {
        // A null bean yields null rather than a view, so callers must check the result before
        // adding it to a layout.
        if (bean == null) return null;
        OrderDetailStatusButtonView statusButtonView;
        switch (bean.orderType) {
            case 1://待支付
                statusButtonView = new OrderDetailStatusButtonPaying(context, listener);
                break;
            case 2://已取消
                statusButtonView = new OrderDetailStatusButtonCancelled(context, listener);
                break;
            case 3://拼团中
                statusButtonView = new OrderDetailStatusButtonGrouping(context, listener);
                break;
            case 4://拼团成功
                statusButtonView = new OrderDetailStatusButtonSuccess(context, listener);
                break;
            case 5://退款中
                statusButtonView = new OrderDetailStatusButtonRefunding(context, listener);
                break;
            // Codes 6 and 9 share the refunded view, as do 7 and 8 and, below, 17 and 18. For
            // example, orderType 9 gives OrderDetailStatusButtonRefunded with setRx applied and no
            // bindData.
            case 6://退款完成
            case 9:
                statusButtonView = new OrderDetailStatusButtonRefunded(context, listener);
                break;
            case 7://退款失败
            case 8:
                statusButtonView = new OrderDetailStatusButtonRefundFail(context, listener);
                break;
            case 16://待退款（抽奖未中奖）
                statusButtonView = new OrderDetailStatusButtonLotteryLostRefunding(context, listener);
                break;
            case 17://未抽中已退款
            case 18:
                statusButtonView = new OrderDetailStatusButtonLotteryLostRefund(context, listener);
                break;
            case 19://已抽中
                statusButtonView = new OrderDetailStatusButtonLotteryWin(context, listener);
                break;
            case 20://领券成功
                statusButtonView = new OrderDetailStatusButtonCouponSuccess(context, listener);
                break;
            case 21://已抽中(券)
                statusButtonView = new OrderDetailStatusButtonCouponLotteryWin(context, listener);
                break;
            // Any code not listed, such as 0 or 10 to 15, falls back to the same cancelled view
            // used for code 2, so statusButtonView is always assigned before setRx.
            default://已取消
                statusButtonView = new OrderDetailStatusButtonCancelled(context, listener);
                break;
        }
        statusButtonView.setRx(bean.isRx);
        // Only the grouping view is bound to the bean; every other view gets nothing beyond the
        // context, the listener and the Rx flag.
        if (statusButtonView instanceof OrderDetailStatusButtonGrouping) {//拼团中
            statusButtonView.bindData(bean);
        }

        return statusButtonView;
    }

}
