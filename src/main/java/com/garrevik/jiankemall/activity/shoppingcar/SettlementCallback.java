/*
 * Copies the settlement info into the activity's fields in one pass, then calls updatePriceInfo
 * last with the text values, after dataLoaded is set. favorableList and medicationList are cleared
 * first, so a repeated answer replaces rather than appends. A null response, a non-zero result and
 * a missing info all end in accountFailed before any field changes.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.view.View;

import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settlement (/ShoppingCar/JieSuan) response: the goods, coupons, red envelopes, first-order
 * discount and the address go into the activity, which then shows the address and the prices.
 * Prices come in cents as text; "totalSelfPay" and "totalVenderPay" in yuan; coupons as whole
 * yuan. Any result but 0 closes the screen with the failed account result.
 */
class SettlementCallback implements JsonResponseListener {

    final SCOrderConfirmActivity activity;

    SettlementCallback(SCOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        JSONObject info = response == null ? null : response.optJSONObject("info");
        if (response == null || response.optInt("result", -1) != 0 || info == null) {
            activity.accountFailed();
            return;
        }
        activity.deliveryAddressId = info.optString("addressId");
        activity.deliveryNote = info.optString("deliveryNote");
        // A missing total gives 0.
        activity.selfPayTotal = info.optDouble("totalSelfPay", 0);
        activity.vendorPayTotal = info.optDouble("totalVenderPay", 0);

        // 首次下单优惠, in cents
        activity.firstOrderDiscount = info.optString("firstOrderDiscount", "0");
        // An empty string is treated as no discount, like an absent key, so
        // formatFirstOrderDiscount only runs for a real value.
        if (activity.firstOrderDiscount.length() == 0) {
            activity.firstOrderDiscount = "0";
        }
        if (!"0".equals(activity.firstOrderDiscount)) {
            activity.formatFirstOrderDiscount();
        }

        // 可用优惠券, the first one is used by default
        activity.favorableList.clear();
        // Each coupon is kept as its raw string; favorableCount follows the list size, so no
        // coupons gives 0.
        JSONArray coupons = info.optJSONArray("couponList");
        if (coupons != null) {
            for (int i = 0; i < coupons.length(); i++) {
                activity.favorableList.add(coupons.optString(i));
            }
        }
        activity.favorableCount = activity.favorableList.size();

        // 红包
        activity.hasRedEnvelopes = info.optBoolean("hasRedEnvelope", false);
        activity.redEnvelopeLayout.setVisibility(activity.hasRedEnvelopes ? View.VISIBLE : View.GONE);
        // redEnvelopeAmount is not set from this answer; when it is 0 the amount view is hidden
        // even if the red envelope layout shows.
        if (activity.redEnvelopeAmount == 0) {
            activity.redEnvelopeView.setVisibility(View.GONE);
        }

        // 商品列表
        activity.medicationList.clear();
        JSONArray goods = info.optJSONArray("productList");
        if (goods != null) {
            for (int i = 0; i < goods.length(); i++) {
                JSONObject product = goods.optJSONObject(i);
                MedicationInfo medicationInfo = new MedicationInfo();
                medicationInfo.setMedId(product.optString("productId"));
                medicationInfo.setMedName(product.optString("productName"));
                // productNum defaults to 1 when absent or not a number, and the price stays as the
                // server's text.
                medicationInfo.setBuyCount(product.optLong("productNum", 1));
                medicationInfo.setMedJKPrice(product.optString("productPrice"));
                activity.medicationList.add(medicationInfo);
            }
        }

        // dataLoaded is set before updatePriceInfo, so code reached from it sees the data as
        // loaded.
        activity.dataLoaded = true;
        activity.updatePriceInfo(info.optString("receiverName"), info.optString("address"), info.optString("mobilePhone"),
                info.optString("totalNum"), info.optString("totalMoney"), info.optString("transportFee"));
    }
}
