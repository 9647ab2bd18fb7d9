// Local stand-in for the app's back-end: payment (always answers unpaid).
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonObject;

/**
 * Payment. Like the Alipay and WeChat pay stand-ins, it never marks an order paid: a payment
 * started here stays unpaid. {@code /unipay/pay} hands out the parameters a pay SDK would take
 * for an order of the user that waits to be paid (WeChat app pay: a JSON of appid, partnerid,
 * prepayid, ...; Alipay: the fields of its order string); {@code queryOrderStatus} tells the order's status,
 * which stays "waiting to pay" ("0") until the order changes otherwise.
 */
public class PayHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.any("/unipay/pay", this::pay);
        router.get("/unipay/WXingPay/queryOrderStatus", this::queryOrderStatus);
        router.get("/v1/sharing-activity/activity/sharedGroups", this::sharedRedEnvelopes);
    }

    private Reply pay(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        String orderNo = r.param("orderNo").trim();
        String mode = r.param("mode");
        synchronized (store) {
            JsonObject order = null;
            for (String code : orderNo.split(",")) {
                order = StubStore.find(store.array("orders"), "orderId", code.trim());
                if (order == null || !StubStore.str(order, "userId").equals(StubStore.str(user, "userId"))) {
                    return Reply.notFound("no order " + code.trim());
                }
                if (!"waitPay".equals(OrderHandler.status(order))) {
                    return Reply.error(400, "ORDER_NOT_PAYABLE", "该订单无需支付");
                }
            }
            String payNo = "pay" + store.newId();
            order.addProperty("payNo", payNo);
            int total = StubStore.num(order, "total", 0);
            if ("wxapp".equals(mode)) {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "stub-wx-app");
                wx.addProperty("partnerid", "stub-partner");
                wx.addProperty("prepayid", payNo);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", payNo);
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is a fixed value here, whereas WeChat app pay expects a signature
                // computed over the other parameters, so these fields cannot complete a real
                // WeChat payment.
                wx.addProperty("sign", "stub");
                wx.addProperty("orderIds", orderNo);
                return Reply.json(wx);
            }
            // Alipay: the order string's fields, which the pay screen joins as key=value&...
            JsonObject ali = new JsonObject();
            ali.addProperty("out_trade_no", payNo);
            ali.addProperty("subject", orderNo);
            ali.addProperty("total_fee", StubStore.yuan(total));
            return Reply.json(ali);
        }
    }

    /**
     * GET /v1/sharing-activity/activity/sharedGroups?orderCode=a[,b]: the red envelopes the user
     * may share after an order: {"data": the seed's "shareRedEnvelopes" (title, content, num,
     * sharingTitle, sharingContent, url on this server), "flag" 0} when one of the user's orders
     * there is paid (neither waiting to pay nor canceled) and its total reaches the share's
     * minTotal (fen); else {"data": {"num": 0, "flag": 1}}.
     */
    private Reply sharedRedEnvelopes(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", 0);
        data.addProperty("flag", 1);
        synchronized (store) {
            JsonObject share = store.object("shareRedEnvelopes");
            for (String code : r.param("orderCode").split(",")) {
                JsonObject order = StubStore.find(store.array("orders"), "orderId", code.trim());
                if (order != null && StubStore.str(order, "userId").equals(StubStore.str(user, "userId"))
                        && !"waitPay".equals(OrderHandler.status(order)) && !"canceled".equals(OrderHandler.status(order))
                        && StubStore.num(order, "total", 0) >= StubStore.num(share, "minTotal", 0)) {
                    data = share.deepCopy();
                    data.remove("minTotal");
                    data.addProperty("url", "http://" + r.header("host") + StubStore.str(share, "url") + "?orderCode=" + code.trim());
                    data.addProperty("flag", 0);
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return Reply.json(answer);
    }

    /** The order's status: "0" while it waits to be paid, "-1" once canceled, else "100". */
    private Reply queryOrderStatus(StubRequest r) {
        synchronized (store) {
            JsonObject order = StubStore.find(store.array("orders"), "orderId", r.param("orderCode").trim());
            if (order == null) {
                return Reply.notFound("no order " + r.param("orderCode"));
            }
            String status = OrderHandler.status(order);
            JsonObject answer = new JsonObject();
            answer.addProperty("orderCode", StubStore.str(order, "orderId"));
            answer.addProperty("orderStatusName", "waitPay".equals(status) ? "0" : "canceled".equals(status) ? "-1" : "100");
            return Reply.json(answer);
        }
    }
}
