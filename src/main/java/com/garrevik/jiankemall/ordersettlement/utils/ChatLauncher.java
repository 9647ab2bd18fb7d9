/*
 * Opens the chat screen from the order detail page. It logs analytics first, then passes the
 * order's chat title, converted order info and refund flag through the router.
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;

public class ChatLauncher {
    public static void openOnlineConsult(boolean globalRefund, OrderDetails order) {
        AnalyticsHelper.trackEventWithParam("click_onlineconsult",
                "previousPage_title", "\u8ba2\u5355\u8be6\u60c5");
        // The per-order event is logged only when an order with a non-empty code is given; the
        // first event always fires.
        if (order != null && StringUtils.isNotEmpty(order.ordersCode)) {
            AnalyticsHelper.trackEventWithParam("click_orderdetail_menu_onlineconsult",
                    "orderId", order.ordersCode);
        }
        Bundle extras = new Bundle();
        extras.putString("jkchat_page_ref", "\u8ba2\u5355\u8be6\u60c5");
        // Both the title and the serialized order info come from OrderDataConverter, which is
        // handed the order even when it is null.
        extras.putString("jk_chat_title", OrderDataConverter.getRxHint(order));
        extras.putSerializable("key_jkorder_info",
                OrderDataConverter.toChatOrderInfo(order));
        extras.putBoolean("jk_order_global_refund", globalRefund);
        RouteNavigator.navigate("/jiankemall/JkChatActivity", extras);
    }
}
