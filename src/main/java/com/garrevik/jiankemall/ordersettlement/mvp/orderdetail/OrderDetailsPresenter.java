/*
 * Sits between the order-detail view and OrderDetailsModel, passing itself as the LoadListener so
 * every model result comes back to onLoadSuccess with a request code. Code 1 parses and converts
 * the order, fills the view and builds the bottom buttons, then starts the follow-up requests.
 * Codes 2 and 7 update the view only when the parsed data has content. Code 5 reads result and msg
 * from the raw JSON, while 3 and 4 pass the raw result straight on.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;
import com.garrevik.jiankemall.ordersettlement.bean.JKRefund;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.bean.response.Order;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderActionListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderButtonFactory;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderButtonView;
import com.garrevik.jiankemall.ordersettlement.utils.OrderDataConverter;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Loads one order and hands it to the view, then its refund and logistics; order actions report
 * back through onUpdateUI with 3 (cancelled), 4 (receipt confirmed) and 5 (bought again).
 */
public class OrderDetailsPresenter extends BasePresenter2<OrderDetailsView, OrderDetailsModel> {

    /**
     * Like every action method here, this does nothing when there is no model.
     */
    public void loadOrderDetails(Context context, String orderId) {
        if (mModel != null)
            mModel.loadOrderDetails(context, orderId, this);
    }

    public void cancelOrder(Context context, String orderId, String reason) {
        if (mModel != null)
            mModel.cancelOrder(context, orderId, reason, this);
    }

    public void confirmReceived(Activity activity, String orderId) {
        if (mModel != null)
            mModel.confirmReceived(activity, orderId, this);
    }

    public void buyAgain(Activity activity, String orderId) {
        if (mModel != null)
            mModel.buyAgain(activity, orderId, this);
    }

    @Override
    public void onLoadNoRecord(int requestCode) {
        if (mView != null)
            mView.noRecord(requestCode);
    }

    @Override
    public void onLoadSuccess(Object result, int requestCode) {
        // A result that arrives after the view is gone is dropped, whatever its code.
        if (mView == null) return;

        switch (requestCode) {
            case 1:
                showOrder((String) result);
                break;
            case 2:
                // The refund is shown only when statusCode is non-empty, so a parsed refund
                // without a status changes nothing.
                JKRefund refund = (JKRefund) JsonUtils.fromJson((String) result, (Type) JKRefund.class);
                if (refund != null && StringUtils.isNotEmpty(refund.statusCode))
                    mView.orderRefundStatus(refund);
                break;
            case 7:
                JKLogisticsDetail logistics = (JKLogisticsDetail) JsonUtils.fromJson((String) result, (Type) JKLogisticsDetail.class);
                // Without tracking entries the latest step from the order stays shown.
                if (logistics != null && logistics.logisticsList != null && logistics.logisticsList.size() > 0)
                    mView.logisticsDetail(logistics);
                break;
            case 5:
                try {
                    // The model already dropped empty rebuy bodies. A parse failure is only
                    // printed, so the view hears nothing for that attempt.
                    JSONObject data = new JSONObject((String) result);
                    String msg = data.optString("msg");
                    // For example, {"result":true,"msg":"added"} shows the toast "added" and then
                    // calls onUpdateUI with code 5, while result false goes to onFailure with msg.
                    if (data.optBoolean("result")) {
                        if (StringUtils.isNotEmpty(msg))
                            ToastUtils.show(msg);
                        mView.onUpdateUI(result, 5);
                    } else {
                        mView.onFailure(msg, 5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // 3 cancelled, 4 receipt confirmed
                mView.onUpdateUI(result, requestCode);
                break;
        }
    }

    private void showOrder(String json) {
        // An empty body and JSON that does not parse both end as noRecord with code 1.
        Order order = StringUtils.isEmpty(json) ? null : (Order) JsonUtils.fromJson(json, (Type) Order.class);
        if (order == null) {
            mView.noRecord(1);
            return;
        }
        OrderDetails orderDetails = new OrderDetails();
        OrderDataConverter.fillOrderDetails(order, orderDetails);

        mView.fillOrderInfo(orderDetails);
        mView.addMerchantViews(orderDetails);
        // Buttons are built only when the view also implements OrderActionListener, and a null
        // from the factory is passed on to addBottomView as null.
        if (mView instanceof OrderActionListener) {
            OrderButtonView buttons = OrderButtonFactory.createButtons(mActivity, (OrderActionListener) mView, orderDetails);
            mView.addBottomView(buttons == null ? null : buttons.getRootView());
        }
        // onSuccess comes only after the order info, merchants and buttons are in place.
        mView.onSuccess(orderDetails, 1);

        // The view is already filled, so a missing model skips only the follow-up refund and
        // logistics requests.
        if (mModel == null) return;
        mModel.loadRefund(mActivity, orderDetails.ordersCode, this);
        // Logistics are requested only when the order carries a logistics detail. That detail is
        // shown at once, and the later answer replaces it only when it has tracking entries.
        if (orderDetails.logisticsDetail != null) {
            mView.logisticsDetail(orderDetails.logisticsDetail);
            mModel.loadLogistics(mActivity, orderDetails.ordersCode, this);
        }
    }
}
