/*
 * Picks and prepares the button bar for an order's detail screen. Advance orders not yet delivered
 * and not in the normal state choose a bar from the second button package by advanceOrderStatus.
 * All other orders choose by their orderType string and, while waiting for shipment or receipt, by
 * payment and review flags. Only bars from the orderType path get the label, refund and details
 * setup.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;

public class OrderButtonFactory {
    /**
     * Returns null for null details, for an advance status other than 0, 1, 3, 5 or 6, and for an
     * empty orderType outside the advance path, so callers must check before calling
     * getRootView().
     */
    public static OrderButtonView createButtons(Context context, OrderActionListener listener, OrderDetails orderDetails){
        if(orderDetails == null)
            return null;
        OrderButtonView view = null;
        // This test comes before orderType is read, so an advance order that also has an orderType
        // still takes this branch.
        if(orderDetails.isAdvanceNotDelivery() && !orderDetails.isAdvanceNormal()){
            switch (orderDetails.advanceOrderStatus){
                case 0:
                    view = new com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons2.UnpaidOrderButtons(context, listener);
                    break;
                case 1:
                    view = new com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons2.ShippedOrderButtons(context, listener);
                    break;
                case 3:
                    view = new com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons2.RefundPayButtons(context, listener);
                    break;
                case 5:
                case 6:
                    view = new com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons2.ProductDetailsButtons(context, listener);
                    break;
                default:
                    break;
            }
        }else if(StringUtils.isNotEmpty(orderDetails.orderType)){
            switch (orderDetails.orderType){
                case "waitPay":
                    //待支付订单
                    view=new WaitPayButtons(context,listener);
                    break;
                // The flags are tested in order, review with payment, then review with cash, then
                // online payment, so an order that matches several gets the first; only the
                // fallback bar can hide refund by status.
                case "waitDelivery":
                    //待发货订单
                    if (orderDetails.isReviewWithPay())
                        view =new PaidReviewButtons(context, listener);
                    else if (orderDetails.isReviewWithCash())
                        view=new CashReviewButtons(context, listener);
                    else if (orderDetails.isPayOnline())
                        view=new OnlinePaidButtons(context, listener);
                    else{
                        view=new WaitDeliveryButtons(context, listener);
                        //这些订单状态下隐藏退款退货
                        if(orderDetails.orderStatus == 35||
                                orderDetails.orderStatus == 37||
                                orderDetails.orderStatus == 38) {
                            ((WaitDeliveryButtons) view).setRefundVisible(false);
                        }
                    }
                    break;
                case "waitReceiving":
                    //待收货订单
                    if (orderDetails.isPayOnline())
                        view=new OnlineReceivingButtons(context, listener);
                    else
                        view=new WaitReceivingButtons(context, listener);
                    break;
                case "waitEvaluate":
                    //待评价
                    view=new EvaluateOrderButtons(context, listener);
                    break;
                case "completeTransaction":
                    //完成订单
                    view=new CompletedOrderButtons(context, listener);
                    break;
                // An unrecognised non-empty orderType falls through to the canceled bar, so view
                // is always set once this switch runs.
                case "canceled":
                default:
                    view=new CanceledOrderButtons(context, listener);
                    break;
            }
            // These three calls run in this order. setUseRealLabels(true) reruns updateButtons, so
            // it comes before the refund hide for a global order, which would otherwise be undone.
            view.setUseRealLabels(orderDetails.isRxExist);
            view.updateRefundVisibility(orderDetails.isGlobalOrder);
            // bindDetails goes last as well, because a later updateButtons() would also undo the
            // invoice hiding it does.
            view.bindDetails(orderDetails);

        }
        return view;
    }

}
