/*
 * Builds a GeneratedOrderInfo only when isOnlinePay is true and info is present; otherwise the pay
 * confirm screen gets just the isPayOnline flag. Each entry of orderLists becomes a GeneratedOrder
 * with its lines as MedicationInfo, so the pay screen receives one object holding the whole tree.
 * The order-confirm screen finishes only on success.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.content.Intent;

import com.garrevik.jiankemall.domain.GeneratedOrder;
import com.garrevik.jiankemall.domain.GeneratedOrderInfo;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The submit-order (/ShoppingCar/submitOrder) response: the generated orders go to the pay
 * confirm screen (cash on delivery opens it without them), and the order-confirm screen closes.
 * Any result but 0 shows the server's message and stays.
 */
class SubmitOrderCallback implements JsonResponseListener {

    final SCOrderConfirmActivity activity;

    SubmitOrderCallback(SCOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        if (response == null || response.optInt("result", -1) != 0) {
            // A null response cannot supply msg, so the fixed text is used; the same text covers a
            // reply without msg.
            ToastUtil.showToast(activity, response == null ? "提交订单失败！" : response.optString("msg", "提交订单失败！"));
            return;
        }
        Intent intent = new Intent(activity, SCPayConfirmActivity.class);
        intent.putExtra("isPayOnline", activity.isOnlinePay);
        JSONObject info = response.optJSONObject("info");
        // Online pay with no info still opens the pay screen, only without the order extra.
        if (activity.isOnlinePay && info != null) {
            GeneratedOrderInfo orderInfo = new GeneratedOrderInfo();
            orderInfo.setPayId(info.optString("payId"));
            orderInfo.setSendValue(info.optString("sendValue"));
            orderInfo.setTotalCount(info.optString("totalCount"));
            orderInfo.setTotalPay(info.optString("totalPay"));
            JSONArray orderLists = info.optJSONArray("orderLists");
            // The null check sits in the loop condition, so a missing orderLists adds no orders.
            for (int i = 0; orderLists != null && i < orderLists.length(); i++) {
                JSONObject orderJson = orderLists.optJSONObject(i);
                GeneratedOrder order = new GeneratedOrder();
                order.setOrderId(orderJson.optString("orderId"));
                // These keys start with capitals (Sum, PayId, TransportCosts, TotalCount), unlike
                // the outer info's, and must match the server's spelling exactly.
                order.setSum(orderJson.optString("Sum"));
                order.setPayId(orderJson.optString("PayId"));
                order.setTransportCosts(orderJson.optString("TransportCosts"));
                order.setCount(orderJson.optString("TotalCount"));
                ArrayList<MedicationInfo> infos = new ArrayList<MedicationInfo>();
                JSONArray details = orderJson.optJSONArray("orderDetails");
                for (int j = 0; details != null && j < details.length(); j++) {
                    MedicationInfo medicationInfo = new MedicationInfo();
                    medicationInfo.setMedName(details.optJSONObject(j).optString("productName"));
                    // A missing or non-numeric procuctNum gives a count of 1; the price read is
                    // productTotalPrice.
                    medicationInfo.setBuyCount(details.optJSONObject(j).optLong("procuctNum", 1));
                    medicationInfo.setMedJKPrice(details.optJSONObject(j).optString("productTotalPrice"));
                    infos.add(medicationInfo);
                }
                order.setMedicationInfos(infos);
                orderInfo.getGeneratedOrders().add(order);
            }
            // The order info travels as an intent extra, so its type must be one an Intent can
            // carry, such as Serializable or Parcelable.
            intent.putExtra(SCPayConfirmActivity.INTENT_EXTRA_COMMIT_ORDER_INFO, orderInfo);
        }
        // finish follows startActivity, so back from the pay screen does not return to this one.
        activity.startActivity(intent);
        activity.finish();
    }
}
