/*
 * Picks the button row subclass for one order list item and binds it in the same call, so callers
 * get a populated view. Advance orders are routed by advanceOrderStatus to the helpfind variants.
 * All other orders are routed by orderType to this package's subclasses.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.helpfind.OrderListButtonDetails;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.helpfind.OrderListButtonHFCancel;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.helpfind.OrderListButtonToPay;

public class OrderListButtonFactory {

    public static OrderListButtonView create(Context context, OrderListOrderInfo orderInfo, int position, OrderButtonCallback callback) {

        // Returns null when either argument is missing, so callers must handle a null view; a null
        // callback is accepted, and clicks then reach nothing.
        if (orderInfo == null || context == null)
            return null;

        OrderListButtonView view = null;

        // isAdvance is checked first, so orderType is ignored for advance orders; for example
        // advanceOrderStatus 3 yields OrderListButtonToPay, and 4 falls through to
        // OrderListButtonDetails.
        if (orderInfo.isAdvance) {
            switch (orderInfo.advanceOrderStatus) {
                case 2:
                case 3:
                    view = new OrderListButtonToPay(context, position, callback);
                    break;
                case 5:
                case 6:
                    view = new OrderListButtonHFCancel(context, position, callback);
                    break;
                default:
                    view = new OrderListButtonDetails(context, position, callback);
                    break;
            }
        } else {
            switch (orderInfo.orderType) {
                case 0:
                    view = new OrderListButtonWaitPay(context, position, callback);
                    break;
                case 1:
                    view = new OrderListButtonCancelled(context, position, callback);
                    break;
                case 2:
                    view = new OrderListButtonReview(context, position, callback);
                    break;
                case 3:
                    view = new OrderListButtonReviewForCOD(context, position, callback);
                    break;
                case 4:
                    view = new OrderListButtonWaitDelivery(context, position, callback);
                    break;
                case 5:
                    view = new OrderListButtonWaitDeliveryForCOD(context, position, callback);
                    break;
                case 6:
                    view = new OrderListButtonWaitReceiving(context, position, callback);
                    break;
                case 7:
                    view = new OrderListButtonWaitReceivingForCOD(context, position, callback);
                    break;
                case 8:
                    view = new OrderListButtonWaitEvaluate(context, position, callback);
                    break;
                // Case 9 and any unlisted orderType, for example 12 or -1, share the finished row
                // with delete and buy-again buttons.
                case 9:
                default:
                    view = new OrderListButtonFinished(context, position, callback);
                    break;
            }
        }
        // Every branch above assigns view, so bind never runs on null; binding here fills the
        // buttons before the view is returned.
        view.bind(orderInfo);
        return view;
    }

}
