// Local stand-in for the app's back-end: order confirmation, orders, refunds, logistics, coupons.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Order confirmation, order list and detail, cancel, buy again, refund, logistics, evaluations
 * and coupons (the new user's gift pack among them). Orders live in the state's "orders" array
 * (each with "userId"); an order is made from the user's selected cart lines. An order's
 * "status" is one of the list tabs' types: waitPay, waitDelivery, waitReceiving, waitEvaluate,
 * completeTransaction (the seed's "finished"), canceled; its "paymentType" 1 is paid on delivery,
 * else online; "global" true makes it a global (cross-border) order; a refund asked for is kept
 * in the order's "refund" object. Amounts are in fen.
 * A placed order adds its user's member growth, 10 a yuan of its total (AccountHandler's rule).
 */
public class OrderHandler extends Area {

    /** Freight in fen below the free-freight threshold of the settings (app-mall freightValue, in fen). */
    static final int FREIGHT = 600;
    static final String MERCHANT_CODE = "1";

    @Override
    protected void routes(Router router) {
        router.get("/deliveryAddresses/default", this::defaultAddress);
        router.get("/v1/order/defaultInfo", this::defaultInfo);
        router.get("/patients", this::patients);
        router.get("/patients/default", r -> defaultPatient(r, false));
        router.get("/patients/_init", r -> defaultPatient(r, true));
        router.post("/patients/prescriptions", this::prescription);
        router.post("/patients", this::savePatient);
        router.put("/patients/{id}", this::savePatient);
        router.put("/patients/{id}/default", this::setDefaultPatient);
        router.delete("/patients/{id}", this::deletePatient);
        router.any("/v4/to-settle", this::toSettle);
        router.any("/v4/to-settle/{orderCode}", this::toSettle);
        router.post("/v4/settle/order-settle", this::orderSettle);
        router.any("/v4/settle/checked-coupons", this::checkedCoupons);
        router.any("/v3/settle/postage", this::postage);
        router.get("/v1/sharing-activity/activity/isExist", this::sharingActivity);
        router.get("/v4/orders", this::orderList);
        router.get("/v4/orders/count", this::orderCount);
        router.get("/v4/orders/findAdvanceLabelOrder", this::advanceLabelOrder);
        router.get("/v4/orders/{orderCode}", this::orderDetail);
        router.get("/v4/lotteries/count", this::lotteryCount);
        router.get("/v3/orders/{orderCode}", this::orderDetail);
        router.post("/v3/orders/{orderCode}/platformCancel", this::cancel);
        router.post("/v3/orders/{orderCode}/received", this::received);
        router.post("/v3/orders/{orderCode}/delete", this::delete);
        router.any("/v3/orders/{orderCode}/rebuy", this::rebuy);
        router.post("/v2/orders/refund", this::refund);
        router.get("/v2/orders/{orderCode}/queryRefund", this::queryRefund);
        router.any("/v2/orders/logistics/latest", this::latestLogistics);
        router.get("/v2/orders/logistics", this::logistics);
        router.get("/v4/orders/evaluate/{orderCode}", this::toEvaluate);
        router.post("/v4/orders/evaluate/{orderCode}", this::evaluate);
        router.any("/coupon/v2/coupons", this::myCoupons);
        router.get("/coupon/v2/available/couponCounts", this::couponCount);
        router.get("/newuser/v2/giftpacks", this::giftPack);
        router.post("/newuser/v2/giftpacks", this::claimGiftPack);
        // the older personal-center screens (result 0 is success, the user by token or loginName)
        router.get("/PersonalCenter/getMyCouponValid", r -> oldCoupons(r, true));
        router.get("/PersonalCenter/getMyCouponInvalid", r -> oldCoupons(r, false));
        router.get("/PersonalCenter/getAllOrderWaitForEvaluate", this::oldWaitForEvaluate);
        router.get("/PersonalCenter/rebuy", this::oldRebuy);
        router.get("/PersonalCenter/getLogisticsInfo", this::oldLogistics);
    }

    // ---- confirm --------------------------------------------------------------------------

    /** The user's default address (or first one) as the confirm screen reads it; "" when there is none. */
    private Reply defaultAddress(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject address = address(user, "");
            return address == null ? Reply.text("") : Reply.json(receiveAddress(address));
        }
    }

    /**
     * The confirm screen's defaults: the user's default address and default medicine user (each a
     * failed part when there is none), no real-name identities kept here.
     */
    private Reply defaultInfo(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject address = address(user, "");
            JsonObject data = new JsonObject();
            data.add("address", address == null ? wrap(false, 404, "没有收货地址", null) : wrap(true, 200, "", receiveAddress(address)));
            data.add("identities", wrap(true, 200, "", new JsonArray()));
            JsonObject patient = defaultPatient(user, false);
            data.add("patients", patient == null ? wrap(false, 404, "没有就诊人", null) : wrap(true, 200, "", patient));
            return Reply.json(wrap(true, 200, "", data));
        }
    }

    /**
     * The settlement of the user's selected cart lines (or the product bought now): their merchants
     * (as the cart groups them) with their products and money (products, coupon deduction, freight),
     * the user's coupons split into usable and not usable for this sum, and the freight rule. Products
     * to be found (advanceSellProductParam) settle instead of the cart, at their service fee.
     */
    private Reply toSettle(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            List<JsonObject> advance = advanceLines(r.param("advanceSellProductParam"));
            List<JsonObject> lines = advance.isEmpty() ? selectedLines(user) : advance;
            JsonObject data = new JsonObject();
            if (lines.isEmpty()) {
                return Reply.json(wrap(false, 400, "购物车中没有选中的商品", null));
            }
            int productMoney = productMoney(lines);
            JsonObject coupon = advance.isEmpty() ? checkedCoupon(user, r.param("checkedCouponCodes"), productMoney) : null;
            int couponDeduction = coupon == null ? 0 : StubStore.num(coupon, "amount", 0);
            JsonObject delivery = delivery(r.param("deliveryType"));

            JsonObject settleMain = new JsonObject();
            JsonArray merchants = new JsonArray();
            JsonArray infos = new JsonArray();
            JsonArray postage = new JsonArray();
            int deduction = couponDeduction; // the coupon comes off the first merchant's money
            for (Map.Entry<String, List<JsonObject>> m : byMerchant(lines).entrySet()) {
                JsonObject merchant = new JsonObject();
                merchant.addProperty("merchantCode", m.getKey());
                merchant.addProperty("merchantName", StubStore.str(StubStore.find(store.array("merchants"), "merchantCode", m.getKey()), "merchantName"));
                merchant.addProperty("invoiceAllow", true);
                merchant.addProperty("postageTitle", freightRule());
                JsonArray products = new JsonArray();
                for (JsonObject line : m.getValue()) {
                    for (JsonObject item : items(line)) {
                        products.add(settleProduct(item));
                    }
                }
                merchant.add("productList", products);
                merchants.add(merchant);
                int money = productMoney(m.getValue());
                int fee = advance.isEmpty() ? freight(money - deduction, delivery) : 0;
                JsonObject info = new JsonObject();
                info.addProperty("merchantCode", m.getKey());
                info.addProperty("productMoney", money);
                info.addProperty("couponDeduction", deduction);
                info.addProperty("postageFee", fee);
                // a product to be found: its service fee is what is paid now
                int service = serviceFee(m.getValue());
                info.addProperty("serviceMoney", service);
                info.addProperty("orderMoney", advance.isEmpty() ? money - deduction + fee : service);
                infos.add(info);
                JsonObject post = new JsonObject();
                post.addProperty("merchantCode", m.getKey());
                post.addProperty("postage", fee);
                post.add("deliveryVos", MERCHANT_CODE.equals(m.getKey()) ? deliveryVos(delivery) : new JsonArray());
                postage.add(post);
                deduction = 0;
            }
            settleMain.add("merchants", merchants);
            settleMain.addProperty("paymentType", "2,1"); // online and cash on delivery
            settleMain.addProperty("firstOrder", store.isNewUser(user));
            data.add("settleMain", settleMain);
            data.add("settleInfos", infos);
            data.addProperty("isAdvance", !advance.isEmpty());
            data.add("coupons", wrap(true, 200, "", coupons(user, productMoney, coupon)));
            data.add("postage", wrap(true, 200, "", postage));
            data.add("redEnvelops", wrap(true, 200, "", new JsonArray()));
            JsonObject coin = new JsonObject();
            coin.addProperty("value", "0");
            coin.addProperty("balance", "0");
            data.add("coinBalance", wrap(true, 200, "", coin));
            JsonObject param = new JsonObject();
            param.addProperty("addressId", r.param("deliveryId"));
            param.addProperty("checkedPaymentType", r.has("checkedPaymentType") ? r.param("checkedPaymentType") : "2");
            param.addProperty("checkedCouponCodes", coupon == null ? "" : StubStore.str(coupon, "couponId"));
            param.addProperty("deliveryType", delivery == null ? "" : StubStore.str(delivery, "deliveryType"));
            if (!advance.isEmpty()) {
                param.addProperty("advanceSellProductParam", r.param("advanceSellProductParam"));
            }
            data.add("settleParam", param);
            return Reply.json(wrap(true, 200, "", data));
        }
    }

    /**
     * The freight of each merchant sent (sellerInfos[i].merchantCode and .total in fen) by the
     * delivery asked for (deliveryType), with the mall merchant's deliveries, as a bare list.
     */
    private Reply postage(StubRequest r) {
        synchronized (store) {
            JsonObject delivery = delivery(r.param("deliveryType"));
            JsonArray postage = new JsonArray();
            for (int i = 0; r.has("sellerInfos[" + i + "].merchantCode"); i++) {
                String code = r.param("sellerInfos[" + i + "].merchantCode");
                JsonObject post = new JsonObject();
                post.addProperty("merchantCode", code);
                post.addProperty("postage", freight((int) Double.parseDouble(first(r.param("sellerInfos[" + i + "].total"), "0")), delivery));
                post.add("deliveryVos", MERCHANT_CODE.equals(code) ? deliveryVos(delivery) : new JsonArray());
                postage.add(post);
            }
            return Reply.json(postage);
        }
    }

    /** Whether a sharing activity runs (the settings' app-mall sharingActivity {flag, confirmOrderTitle}; none: flag 0). */
    private Reply sharingActivity(StubRequest r) {
        synchronized (store) {
            JsonObject activity = StubStore.child(StubStore.child(store.object("settings"), "app-mall"), "sharingActivity");
            JsonObject data = new JsonObject();
            data.addProperty("flag", StubStore.num(activity, "flag", 0));
            data.addProperty("confirmOrderTitle", StubStore.str(activity, "confirmOrderTitle"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0");
            answer.add("data", data);
            return Reply.json(answer);
        }
    }

    /**
     * Places the order: the selected cart lines (or the product bought now) become one order
     * waiting to be paid, at the address sent (or the default one), with the coupon sent when it
     * applies; the lines leave the cart. One paid on delivery (checkedPaymentType 1) waits for
     * delivery instead. Products to be found (为我代购: the isAdvance header with
     * advanceSellProductParam) make an order of their service fee, waiting for it, the cart untouched.
     * No address or nothing selected is an error the confirm screen shows.
     */
    private Reply orderSettle(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject body = r.jsonObject();
            String addressId = first(r.param("deliveryId"), r.param("addressId"), StubStore.str(body, "deliveryId"));
            JsonObject address = address(user, addressId);
            if (address == null) {
                return Reply.error(400, "000001", "请选择收货地址");
            }
            List<JsonObject> advance = advanceLines("true".equals(r.header("isAdvance")) ? StubStore.str(body, "advanceSellProductParam") : "");
            List<JsonObject> lines = advance.isEmpty() ? selectedLines(user) : advance;
            if (lines.isEmpty()) {
                return Reply.error(400, "000002", "购物车中没有选中的商品");
            }
            int productMoney = productMoney(lines);
            JsonObject coupon = advance.isEmpty() ? checkedCoupon(user, couponSent(r, body), productMoney) : null;
            int couponDeduction = coupon == null ? 0 : StubStore.num(coupon, "amount", 0);
            JsonArray merchants = body.has("merchantInfos") && body.get("merchantInfos").isJsonArray() ? body.getAsJsonArray("merchantInfos") : new JsonArray();
            JsonObject delivery = delivery(merchants.size() > 0 ? StubStore.str(merchants.get(0).getAsJsonObject(), "deliveryType") : "");
            int freight = 0;
            int off = couponDeduction;
            for (List<JsonObject> merchantLines : byMerchant(lines).values()) {
                // each merchant's freight, the coupon off the first's money, as the confirm screen showed it
                freight += advance.isEmpty() ? freight(productMoney(merchantLines) - off, delivery) : 0;
                off = 0;
            }

            JsonObject order = new JsonObject();
            String orderId = "20" + System.currentTimeMillis() % 100000000L + store.newId();
            order.addProperty("orderId", orderId);
            order.addProperty("userId", StubStore.str(user, "userId"));
            String paymentType = "1".equals(StubStore.str(body, "checkedPaymentType")) ? "1" : "2";
            order.addProperty("status", paymentType.equals("1") ? "waitDelivery" : "waitPay");
            order.addProperty("paymentType", paymentType);
            JsonArray orderLines = new JsonArray();
            for (JsonObject line : lines) {
                for (JsonObject item : items(line)) {
                    orderLines.add(item);
                }
            }
            order.add("lines", orderLines);
            order.addProperty("productMoney", productMoney);
            order.addProperty("couponDeduction", couponDeduction);
            order.addProperty("deliveryType", delivery == null ? "" : StubStore.str(delivery, "deliveryType"));
            order.addProperty("freight", freight);
            order.addProperty("total", advance.isEmpty() ? productMoney - couponDeduction + freight : serviceFee(lines));
            if (!advance.isEmpty()) {
                // to be found for the user: its service fee due first (advanceOrderStatus 0)
                order.addProperty("advanceOrderStatus", 0);
            }
            order.addProperty("addressId", StubStore.str(address, "addressId"));
            // the medicine user chosen on the confirm (patientInfoId), when it is one of the user's
            JsonObject patient = StubStore.find(store.patients(user), "id", r.param("patientInfoId"));
            if (patient != null) {
                order.add("patient", patient.deepCopy());
            }
            // an invoice asked for in the merchant's part of the body (invoiceType 1 electronic, 2 paper)
            if (merchants.size() > 0 && !StubStore.str(merchants.get(0).getAsJsonObject(), "invoiceType").isEmpty()) {
                JsonObject invoice = new JsonObject();
                for (String field : new String[]{"invoiceType", "consigneeType", "consigneeName", "taxPayerNumber", "content", "consigneeEmail"}) {
                    invoice.addProperty(field, StubStore.str(merchants.get(0).getAsJsonObject(), field));
                }
                order.add("invoice", invoice);
            }
            if (coupon != null) {
                order.addProperty("couponId", StubStore.str(coupon, "couponId"));
                JsonArray owned = StubStore.childArray(store.object("userCoupons"), StubStore.str(user, "userId"));
                for (int i = 0; i < owned.size(); i++) {
                    if (owned.get(i).getAsString().equals(StubStore.str(coupon, "couponId"))) {
                        owned.remove(i);
                        break;
                    }
                }
            }
            order.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            store.array("orders").add(order);
            AccountHandler.addGrowth(user, order);
            JsonArray cart = !advance.isEmpty() || user.remove("buyNow") != null ? new JsonArray() : store.cart(user);
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (StubStore.bool(cart.get(i).getAsJsonObject(), "selected")) {
                    cart.remove(i);
                }
            }
            JsonObject answer = new JsonObject();
            JsonArray codes = new JsonArray();
            codes.add(orderId);
            answer.add("orderCodes", codes);
            answer.addProperty("paymentType", paymentType);
            answer.addProperty("accountId", StubStore.str(user, "userId"));
            answer.addProperty("platform", "APP");
            answer.addProperty("paySource", "mall");
            return Reply.json(answer);
        }
    }

    // ---- medicine users (patients) ----------------------------------------------------------

    /** The user's medicine users, the default one first (isDefault=true: the default one alone), as a bare list. */
    private Reply patients(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (JsonElement p : store.patients(user)) {
                if (StubStore.bool(p.getAsJsonObject(), "isDefault")) {
                    list.add(p);
                }
            }
            for (JsonElement p : store.patients(user)) {
                if (!StubStore.bool(p.getAsJsonObject(), "isDefault") && !"true".equals(r.param("isDefault"))) {
                    list.add(p);
                }
            }
            return Reply.json(list);
        }
    }

    /** The user's default medicine user (for _init, else the first one); no content when there is none. */
    private Reply defaultPatient(StubRequest r, boolean orFirst) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject patient = defaultPatient(user, orFirst);
            return patient == null ? new Reply(204, "application/json; charset=utf-8", new byte[0]) : Reply.json(patient);
        }
    }

    private JsonObject defaultPatient(JsonObject user, boolean orFirst) {
        JsonArray patients = store.patients(user);
        JsonObject patient = StubStore.find(patients, "isDefault", "true");
        return patient == null && orFirst && patients.size() > 0 ? patients.get(0).getAsJsonObject() : patient;
    }

    /**
     * Adds (POST) or changes (PUT /patients/{id}) a medicine user from the JSON body (JKMedicineUser's
     * fields; sex 0 men, 1 women, or its text); the age follows an 18-digit ID card's birth year. One
     * made default (or the user's first) is the only default. Answers the medicine user as kept.
     */
    private Reply savePatient(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject body = r.jsonObject();
        if (StubStore.str(body, "name").trim().isEmpty()) {
            return Reply.error(400, "PATIENT_NAME", "姓名不能为空");
        }
        synchronized (store) {
            JsonArray patients = store.patients(user);
            JsonObject patient = r.var("id").isEmpty() ? new JsonObject() : StubStore.find(patients, "id", r.var("id"));
            if (patient == null) {
                return Reply.notFound("no patient " + r.var("id"));
            }
            if (!patient.has("id")) {
                patient.addProperty("id", store.newId());
                patients.add(patient);
            }
            for (String field : new String[]{"name", "consigneePhone", "idCardNumber", "birthDay", "relationLabel", "healthInfo"}) {
                patient.addProperty(field, StubStore.str(body, field));
            }
            String sex = StubStore.str(body, "sex");
            patient.addProperty("sex", "1".equals(sex) || "女".equals(sex) ? 1 : 0);
            patient.addProperty("gender", StubStore.num(patient, "sex", 0) == 1 ? "女" : "男");
            String idCard = StubStore.str(patient, "idCardNumber");
            patient.addProperty("age", idCard.matches("\\d{17}[\\dXx]")
                    ? String.valueOf(java.time.Year.now().getValue() - Integer.parseInt(idCard.substring(6, 10))) : "");
            if (StubStore.bool(body, "isDefault") || patients.size() == 1) {
                makeDefault(patients, patient);
            } else if (!patient.has("isDefault")) {
                patient.addProperty("isDefault", false);
            }
            return Reply.json(patient);
        }
    }

    private Reply setDefaultPatient(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject patient = StubStore.find(store.patients(user), "id", r.var("id"));
            if (patient == null) {
                return Reply.notFound("no patient " + r.var("id"));
            }
            makeDefault(store.patients(user), patient);
            return Reply.json(patient);
        }
    }

    private static void makeDefault(JsonArray patients, JsonObject patient) {
        for (JsonElement p : patients) {
            p.getAsJsonObject().addProperty("isDefault", p == patient);
        }
    }

    /** Removes the medicine user; no content. */
    private Reply deletePatient(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject patient = StubStore.find(store.patients(user), "id", r.var("id"));
            if (patient == null) {
                return Reply.notFound("no patient " + r.var("id"));
            }
            store.patients(user).remove(patient);
            return new Reply(204, "application/json; charset=utf-8", new byte[0]);
        }
    }

    /**
     * A prescription (type 1) or case material (type 2) picture sent by its uploaded url: kept
     * with the user under a new numeric id and passed (result 1); none sent is refused (result 0).
     */
    private Reply prescription(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject answer = new JsonObject();
            answer.addProperty("type", r.param("type"));
            if (r.param("url").isEmpty()) {
                answer.addProperty("result", "0");
                return Reply.json(answer);
            }
            JsonObject picture = new JsonObject();
            picture.addProperty("id", store.newId());
            picture.addProperty("url", r.param("url"));
            picture.addProperty("type", r.param("type"));
            StubStore.childArray(store.object("prescriptions"), StubStore.str(user, "userId")).add(picture);
            answer.addProperty("result", "1");
            answer.addProperty("id", StubStore.str(picture, "id"));
            return Reply.json(answer);
        }
    }

    // ---- orders ---------------------------------------------------------------------------

    /** How many of the user's orders wait for payment, delivery, receipt and evaluation (the my tab's badges). */
    private Reply orderCount(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        String[] types = {"waitPay", "waitDelivery", "waitReceiving", "waitEvaluate"};
        int[] counts = new int[types.length];
        synchronized (store) {
            JsonArray orders = store.array("orders");
            for (int i = 0; i < orders.size(); i++) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (!StubStore.str(o, "userId").equals(StubStore.str(user, "userId"))) {
                    continue;
                }
                for (int t = 0; t < types.length; t++) {
                    if (types[t].equals(status(o))) {
                        counts[t]++;
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        for (int t = 0; t < types.length; t++) {
            answer.addProperty(types[t], counts[t]);
        }
        return Reply.json(answer);
    }

    /** The user's orders of one tab (type: all, waitPay, waitDelivery, waitReceiving, waitEvaluate; completed or unCompleted), newest first, a page at a time. */
    private Reply orderList(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        String type = r.param("type");
        int page = Math.max(0, r.intParam("page", 1) - 1); // the app counts pages from 1
        int size = Math.max(1, r.intParam("size", 10));
        synchronized (store) {
            List<JsonObject> mine = new ArrayList<>();
            JsonArray orders = store.array("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (StubStore.str(o, "userId").equals(StubStore.str(user, "userId"))
                        && (type.isEmpty() || type.equals("all") || type.equals(status(o))
                        || type.equals(complete(o) ? "completed" : "unCompleted"))) {
                    mine.add(o);
                }
            }
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
                content.add(orderView(user, mine.get(i)));
            }
            int totalPages = (mine.size() + size - 1) / size;
            JsonObject answer = new JsonObject();
            answer.add("content", content);
            answer.addProperty("totalElements", mine.size());
            answer.addProperty("totalPages", totalPages);
            answer.addProperty("number", page + 1);
            answer.addProperty("size", size);
            answer.addProperty("first", page == 0);
            answer.addProperty("last", page + 1 >= totalPages);
            return Reply.json(answer);
        }
    }

    private Reply orderDetail(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.var("orderCode"));
            return order == null ? Reply.notFound("no order " + r.var("orderCode")) : Reply.json(orderView(user, order));
        }
    }

    /**
     * The user's advance (find-the-medicine) order that waits for the user, as orderType 10 asks:
     * its service fee to pay (its advanceOrderStatus 0), with a label telling so (its lines joined
     * by a literal backslash-n) and its product's picture; "" when the user has none.
     */
    private Reply advanceLabelOrder(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (!"10".equals(r.param("orderType"))) {
            return Reply.text("");
        }
        synchronized (store) {
            for (JsonElement e : store.array("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (StubStore.str(o, "userId").equals(StubStore.str(user, "userId"))
                        && status(o).equals("waitPay") && StubStore.num(o, "advanceOrderStatus", -1) == 0) {
                    JsonObject product = store.product(StubStore.str(StubStore.childArray(o, "lines").get(0).getAsJsonObject(), "productCode"));
                    JsonObject v = new JsonObject();
                    v.addProperty("ordersCode", StubStore.str(o, "orderId"));
                    v.addProperty("advanceLabel", "您的代找药订单待支付服务费\\n" + StubStore.str(product, "productName"));
                    v.addProperty("advanceProductPic", StubStore.image(product));
                    return Reply.json(v);
                }
            }
            return Reply.text("");
        }
    }

    /** Cancels an order that is still waiting to be paid; its coupon goes back to the user. */
    private Reply cancel(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.var("orderCode"));
            if (order == null) {
                return Reply.notFound("no order " + r.var("orderCode"));
            }
            if (!"waitPay".equals(status(order))) {
                return Reply.error(400, "ORDER_STATUS", "该订单当前状态不能取消");
            }
            order.addProperty("status", "canceled");
            order.addProperty("cancelReason", r.param("reason"));
            if (order.has("couponId")) {
                StubStore.childArray(store.object("userCoupons"), StubStore.str(user, "userId")).add(StubStore.str(order, "couponId"));
            }
            return Reply.json(ok("订单已取消"));
        }
    }

    /** The user's lottery chances (the state's "lotteryChances", 0 when none) as a bare number. */
    private Reply lotteryCount(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            return Reply.text(String.valueOf(StubStore.num(user, "lotteryChances", 0)));
        }
    }

    private Reply received(StubRequest r) {
        return move(r, "waitReceiving", "waitEvaluate", "已确认收货");
    }

    /**
     * The products of an order waiting for evaluation that have none yet ({page, totalPages,
     * content}); for no order ("null", as the "Me" tab opens the list) those of all the user's orders.
     */
    private Reply toEvaluate(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            List<JsonObject> orders = new ArrayList<>();
            JsonObject named = order(user, r.var("orderCode"));
            if ("null".equals(r.var("orderCode"))) {
                for (JsonElement e : store.array("orders")) {
                    if (StubStore.str(e.getAsJsonObject(), "userId").equals(StubStore.str(user, "userId"))) {
                        orders.add(e.getAsJsonObject());
                    }
                }
            } else if (named != null) {
                orders.add(named);
            } else {
                return Reply.notFound("no order " + r.var("orderCode"));
            }
            JsonArray content = new JsonArray();
            for (JsonObject order : orders) {
                for (JsonElement e : StubStore.childArray(order, "lines")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject product = store.product(StubStore.str(line, "productCode"));
                    if (!"waitEvaluate".equals(status(order)) || StubStore.bool(line, "evaluated") || product == null) {
                        continue;
                    }
                    JsonObject p = new JsonObject();
                    p.addProperty("productCode", StubStore.str(line, "productCode"));
                    p.addProperty("productName", StubStore.str(product, "productName"));
                    p.addProperty("packing", StubStore.packing(product));
                    p.addProperty("productImageUrl", StubStore.image(product));
                    p.addProperty("ordersCode", StubStore.str(order, "orderId"));
                    content.add(p);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("page", 1);
            answer.addProperty("totalPages", 1);
            answer.add("content", content);
            return Reply.json(answer);
        }
    }

    /**
     * Evaluates one product of an order waiting for evaluation ({productCode, score, content,
     * lable, image1..3}): the evaluation joins the product's, and once every product has one the
     * order is complete.
     */
    private Reply evaluate(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.var("orderCode"));
            if (order == null) {
                return Reply.notFound("no order " + r.var("orderCode"));
            }
            JsonObject body = r.jsonObject();
            JsonObject line = StubStore.find(StubStore.childArray(order, "lines"), "productCode", StubStore.str(body, "productCode"));
            if (!"waitEvaluate".equals(status(order)) || line == null || StubStore.bool(line, "evaluated")) {
                return Reply.error(400, "ORDER_STATUS", "该商品当前不能评价");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("productCode", StubStore.str(line, "productCode"));
            evaluation.addProperty("accountName", StubStore.str(user, "nickName"));
            evaluation.addProperty("score", StubStore.num(body, "score", 5));
            evaluation.addProperty("content", StubStore.str(body, "content"));
            evaluation.addProperty("creationDate", System.currentTimeMillis());
            evaluation.add("labels", body.has("lable") && body.get("lable").isJsonArray() ? body.get("lable") : new JsonArray());
            JsonArray images = new JsonArray();
            for (String image : new String[]{"image1", "image2", "image3"}) {
                if (!StubStore.str(body, image).isEmpty()) {
                    images.add(StubStore.str(body, image));
                }
            }
            evaluation.add("images", images);
            evaluation.addProperty("reply", "");
            evaluation.addProperty("orderId", StubStore.str(order, "orderId"));
            store.array("evaluations").add(evaluation);
            line.addProperty("evaluated", true);
            boolean all = true;
            for (JsonElement e : StubStore.childArray(order, "lines")) {
                all &= StubStore.bool(e.getAsJsonObject(), "evaluated");
            }
            if (all) {
                order.addProperty("status", "completeTransaction");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("coinValue", 0);
            answer.addProperty("reminder", "");
            return Reply.json(answer);
        }
    }

    private Reply move(StubRequest r, String from, String to, String message) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.var("orderCode"));
            if (order == null) {
                return Reply.notFound("no order " + r.var("orderCode"));
            }
            if (!from.equals(status(order))) {
                return Reply.error(400, "ORDER_STATUS", "订单状态已变化，请刷新");
            }
            order.addProperty("status", to);
            return Reply.json(ok(message));
        }
    }

    /** Deletes a cancelled or finished order. */
    private Reply delete(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.var("orderCode"));
            if (order == null) {
                return Reply.notFound("no order " + r.var("orderCode"));
            }
            String s = status(order);
            if (!s.equals("canceled") && !s.equals("completeTransaction")) {
                return Reply.error(400, "ORDER_STATUS", "该订单当前状态不能删除");
            }
            store.array("orders").remove(order);
            return Reply.json(ok("订单已删除"));
        }
    }

    /** Buy again: the order's products go back into the cart, selected. */
    private Reply rebuy(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.var("orderCode"));
            if (order == null) {
                return Reply.notFound("no order " + r.var("orderCode"));
            }
            toCart(user, order);
            return Reply.json(ok("已加入购物车"));
        }
    }

    private void toCart(JsonObject user, JsonObject order) {
        JsonArray cart = store.cart(user);
        for (JsonElement e : StubStore.childArray(order, "lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject inCart = StubStore.find(cart, "productCode", StubStore.str(line, "productCode"));
            if (inCart == null) {
                inCart = new JsonObject();
                inCart.addProperty("productCode", StubStore.str(line, "productCode"));
                inCart.addProperty("amount", 0);
                cart.add(inCart);
            }
            inCart.addProperty("amount", StubStore.num(inCart, "amount", 0) + StubStore.num(line, "amount", 1));
            inCart.addProperty("selected", true);
        }
    }

    // ---- the older personal-center screens --------------------------------------------------

    private JsonObject oldUser(StubRequest r) {
        JsonObject user = user(r);
        if (user == null && !r.param("loginName").isEmpty()) {
            synchronized (store) {
                user = StubStore.find(store.array("users"), "phone", r.param("loginName").trim());
            }
        }
        return user;
    }

    private static JsonObject oldPage(int page, int totalPages, String listName, JsonArray list) {
        JsonObject info = new JsonObject();
        info.addProperty("currentpage", String.valueOf(page));
        info.addProperty("totalpager", String.valueOf(Math.max(1, totalPages)));
        info.add(listName, list);
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.add("info", info);
        return o;
    }

    /**
     * The my-coupon screen's lists: usable ones are the user's coupons; historical ones those
     * spent on the user's orders (not cancelled ones, whose coupon came back).
     */
    private Reply oldCoupons(StubRequest r, boolean usable) {
        JsonObject user = oldUser(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            if (usable) {
                ids.addAll(ownedCoupons(user));
            } else {
                for (JsonElement e : store.array("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (StubStore.str(o, "userId").equals(StubStore.str(user, "userId")) && o.has("couponId")
                            && !status(o).equals("canceled")) {
                        ids.add(StubStore.str(o, "couponId"));
                    }
                }
            }
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis();
            for (String id : ids) {
                JsonObject coupon = StubStore.find(store.array("coupons"), "couponId", id);
                if (coupon == null) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("couponId", String.valueOf(couponCode(id)));
                c.addProperty("couponValue", StubStore.num(coupon, "amount", 0));
                c.addProperty("couponUseType", StubStore.str(coupon, "title"));
                c.addProperty("couponType", "全品券");
                c.addProperty("couponFrom", "领券中心");
                c.addProperty("couponUsefulTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        .format(new java.util.Date(now + StubStore.num(coupon, "validDays", 0) * 86400000L)));
                c.addProperty("couponUseRange", "全场通用");
                if (!usable) {
                    c.addProperty("couponInvalidType", "已使用");
                }
                list.add(c);
            }
            return Reply.json(oldPage(1, 1, "couponLists", list));
        }
    }

    /** The user's orders waiting for an evaluation, newest first, a page (currentpage, pagerows) at a time. */
    private Reply oldWaitForEvaluate(StubRequest r) {
        JsonObject user = oldUser(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        int page = Math.max(1, r.intParam("currentpage", 1));
        int size = Math.max(1, r.intParam("pagerows", 10));
        synchronized (store) {
            List<JsonObject> mine = new ArrayList<>();
            JsonArray orders = store.array("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (StubStore.str(o, "userId").equals(StubStore.str(user, "userId")) && status(o).equals("waitEvaluate")) {
                    mine.add(o);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject o = mine.get(i);
                JsonArray lines = StubStore.childArray(o, "lines");
                int count = 0;
                for (JsonElement e : lines) {
                    count += StubStore.num(e.getAsJsonObject(), "amount", 1);
                }
                JsonObject v = new JsonObject();
                v.addProperty("orderId", StubStore.str(o, "orderId"));
                v.addProperty("orderType", "1");
                v.addProperty("productPic", lines.size() == 0 ? ""
                        : StubStore.image(store.product(StubStore.str(lines.get(0).getAsJsonObject(), "productCode"))));
                v.addProperty("orderPrice", String.valueOf(StubStore.num(o, "total", 0)));
                v.addProperty("orderState", "待评价");
                v.addProperty("totalNumber", String.valueOf(count));
                v.addProperty("orderTime", StubStore.str(o, "createdAt"));
                v.addProperty("paymentType", "2");
                v.addProperty("trackingNum", StubStore.str(o, "trackingNum"));
                list.add(v);
            }
            return Reply.json(oldPage(page, (mine.size() + size - 1) / size, "orderLists", list));
        }
    }

    /** Buy again from the older order lists: the products go back into the cart; none is out of stock here. */
    private Reply oldRebuy(StubRequest r) {
        JsonObject user = oldUser(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.param("orderId"));
            if (order == null) {
                return Reply.json(oldError("订单不存在"));
            }
            toCart(user, order);
        }
        JsonObject info = new JsonObject();
        info.add("invalidProducts", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.add("info", info);
        return Reply.json(o);
    }

    /**
     * The tracks of a shipped order ({status: 1, dispatcher, tracks: [{time, action}] newest
     * first, forecast_time}); an order not yet shipped has none; an unknown one is status 0.
     */
    private Reply oldLogistics(StubRequest r) {
        JsonObject user = oldUser(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject o = new JsonObject();
        synchronized (store) {
            JsonObject order = order(user, r.param("orderId"));
            if (order == null) {
                o.addProperty("status", 0);
                o.addProperty("message", "订单不存在");
                return Reply.json(o);
            }
            String s = status(order);
            JsonArray tracks = new JsonArray();
            String created = StubStore.str(order, "createdAt");
            if (s.equals("waitEvaluate") || s.equals("completeTransaction")) {
                tracks.add(track(created, "已签收"));
            }
            if (s.equals("waitReceiving") || s.equals("waitEvaluate") || s.equals("completeTransaction")) {
                tracks.add(track(created, "包裹运输中"));
                tracks.add(track(created, "已发货"));
            }
            o.addProperty("status", 1);
            o.addProperty("dispatcher", tracks.size() == 0 ? "" : "快递");
            o.add("tracks", tracks);
            o.addProperty("forecast_time", s.equals("waitReceiving") ? "1-2天" : "");
        }
        return Reply.json(o);
    }

    private static JsonObject track(String time, String action) {
        JsonObject t = new JsonObject();
        t.addProperty("time", time);
        t.addProperty("action", action);
        return t;
    }

    private static JsonObject oldError(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- refund, logistics ----------------------------------------------------------------

    /** Asks for a refund of a paid order; it is then in review ("420"). */
    private Reply refund(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.param("ordersCode"));
            if (order == null) {
                return Reply.notFound("no order " + r.param("ordersCode"));
            }
            String s = status(order);
            if (s.equals("waitPay") || s.equals("canceled")) {
                return Reply.error(400, "REFUND_NOT_ALLOWED", "未支付的订单不能申请退款");
            }
            if (order.has("refund")) {
                return Reply.error(400, "REFUND_EXISTS", "该订单已申请退款");
            }
            long now = System.currentTimeMillis();
            JsonObject refund = new JsonObject();
            refund.addProperty("statusCode", "420");
            refund.addProperty("statusMsg", "退款申请审核中");
            refund.addProperty("applyReason", r.param("reason"));
            refund.addProperty("applyMessage", r.param("remark"));
            refund.addProperty("sum", StubStore.num(order, "total", 0));
            JsonArray log = new JsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("statusCode", "420");
            entry.addProperty("ordersStatus", s);
            entry.addProperty("msg", "提交退款申请");
            entry.addProperty("remarks", r.param("reason"));
            entry.addProperty("dateTime", now);
            log.add(entry);
            refund.add("log", log);
            order.add("refund", refund);
            return Reply.json(ok("退款申请已提交"));
        }
    }

    private Reply queryRefund(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.var("orderCode"));
            if (order == null || !order.has("refund")) {
                return Reply.notFound("no refund of order " + r.var("orderCode"));
            }
            JsonObject answer = order.getAsJsonObject("refund").deepCopy();
            answer.addProperty("ordersCode", StubStore.str(order, "orderId"));
            return Reply.json(answer);
        }
    }

    /** The latest logistics step of each order named (comma-separated orderCodes), keyed by order code. */
    private Reply latestLogistics(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject answer = new JsonObject();
            for (String code : r.param("orderCodes").split(",")) {
                JsonObject order = order(user, code.trim());
                if (order == null) {
                    continue;
                }
                String s = status(order);
                if (s.equals("waitReceiving") || s.equals("waitEvaluate") || s.equals("completeTransaction")) {
                    JsonObject step = new JsonObject();
                    step.addProperty("operator", "快递");
                    step.addProperty("description", s.equals("waitReceiving") ? "包裹运输中" : "已签收");
                    step.addProperty("time", System.currentTimeMillis());
                    answer.add(code.trim(), step);
                }
            }
            return Reply.json(answer);
        }
    }

    /**
     * The logistics of one order (ordersCode): its company, waybill and tracks oldest first,
     * from its state (orderStatus 30 not shipped, 40 on the way, 50 signed for).
     */
    private Reply logistics(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject order = order(user, r.param("ordersCode"));
            if (order == null) {
                return Reply.notFound("no order " + r.param("ordersCode"));
            }
            String s = status(order);
            boolean shipped = s.equals("waitReceiving") || s.equals("waitEvaluate") || s.equals("completeTransaction");
            long at = time(StubStore.str(order, "createdAt"));
            JsonArray list = new JsonArray();
            if (shipped) {
                list.add(step(at + 3600000L, "您的订单已发货"));
                list.add(step(at + 7200000L, "包裹运输中，已到达广州转运中心"));
            }
            if (shipped && !s.equals("waitReceiving")) {
                list.add(step(at + 86400000L, "您的包裹已签收"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("orderCode", StubStore.str(order, "orderId"));
            answer.addProperty("orderStatus", !shipped ? 30 : s.equals("waitReceiving") ? 40 : 50);
            answer.addProperty("companeName", shipped ? "健康快递" : "");
            answer.addProperty("shippingNo", shipped ? "JK" + StubStore.str(order, "orderId") : "");
            answer.add("logisticsList", list);
            return Reply.json(answer);
        }
    }

    private static JsonObject step(long time, String description) {
        JsonObject t = new JsonObject();
        t.addProperty("time", time);
        t.addProperty("description", description);
        t.addProperty("operator", "健康快递");
        return t;
    }

    /** Which of the user's coupons stay usable with the ones checked in the confirm's coupon dialog. */
    private Reply checkedCoupons(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            int productMoney = productMoney(selectedLines(user));
            return Reply.json(coupons(user, productMoney, checkedCoupon(user, r.param("checkedCouponCodes"), productMoney)));
        }
    }

    // ---- helpers --------------------------------------------------------------------------

    /** Whether the order counts as completed, as the app's OrderDetails.isOrderComplete rules: received (waiting for evaluation) or finished. */
    private static boolean complete(JsonObject order) {
        String s = status(order);
        return s.equals("waitEvaluate") || s.equals("completeTransaction");
    }

    /** The status as a list type; the seed's "finished" is a completed transaction. */
    static String status(JsonObject order) {
        String s = StubStore.str(order, "status");
        return s.equals("finished") ? "completeTransaction" : s;
    }

    /** Each status's name and number, paid online and (below the 100 the app reads as paid online) paid on delivery. */
    private static final String[][] STATUS_NAMES = {
            {"waitPay", "待付款", "0", "0"}, {"waitDelivery", "待发货", "100", "30"}, {"waitReceiving", "待收货", "200", "40"},
            {"waitEvaluate", "待评价", "300", "50"}, {"completeTransaction", "已完成", "400", "60"}, {"canceled", "已取消", "-1", "-1"}};

    private JsonObject orderView(JsonObject user, JsonObject order) {
        String s = status(order);
        int paymentType = StubStore.num(order, "paymentType", 2);
        JsonObject v = new JsonObject();
        v.addProperty("ordersCode", StubStore.str(order, "orderId"));
        v.addProperty("orderCode", StubStore.str(order, "orderId"));
        v.addProperty("orderType", s);
        for (String[] n : STATUS_NAMES) {
            if (n[0].equals(s)) {
                v.addProperty("orderStatusName", n[1]);
                v.addProperty("orderStatus", Integer.parseInt(n[paymentType == 1 ? 3 : 2]));
            }
        }
        v.addProperty("businessId", MERCHANT_CODE);
        v.addProperty("businessName", StubStore.str(StubStore.find(store.array("merchants"), "merchantCode", MERCHANT_CODE), "merchantName"));
        v.addProperty("paymentType", paymentType);
        v.addProperty("isGlobalOrder", StubStore.bool(order, "global"));
        v.addProperty("sum", StubStore.num(order, "total", 0));
        v.addProperty("transportCosts", StubStore.num(order, "freight", 0));
        v.addProperty("couponValue", StubStore.num(order, "couponDeduction", 0));
        v.addProperty("orderTime", time(StubStore.str(order, "createdAt")));
        v.addProperty("creationDate", time(StubStore.str(order, "createdAt")));
        v.addProperty("waitingPayTime", s.equals("waitPay") ? Math.max(0L, time(StubStore.str(order, "createdAt")) + 30 * 60 * 1000L - System.currentTimeMillis()) : 0L);
        if (order.has("refund")) {
            v.addProperty("refundStatus", StubStore.str(order.getAsJsonObject("refund"), "statusMsg"));
        }
        JsonObject address = address(user, StubStore.str(order, "addressId"));
        if (address != null) {
            v.addProperty("consignee", StubStore.str(address, "consignee"));
            v.addProperty("consigneePhone", StubStore.str(address, "phone"));
            v.addProperty("deliveryAddress", fullAddress(address));
        }
        // an order of products to be found (type 10): where it stands, its service fee and the price range expected
        boolean advanceOrder = order.has("advanceOrderStatus");
        if (advanceOrder) {
            v.addProperty("type", 10);
            v.addProperty("advanceOrderStatus", StubStore.num(order, "advanceOrderStatus", 0));
            v.addProperty("advanceSum", StubStore.num(order, "total", 0));
        }
        int low = 0;
        int high = 0;
        JsonArray products = new JsonArray();
        for (JsonElement e : StubStore.childArray(order, "lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = store.product(StubStore.str(line, "productCode"));
            JsonObject p = new JsonObject();
            if (advanceOrder && product.has("advance")) {
                JsonObject advance = product.getAsJsonObject("advance");
                p.addProperty("advance", 1);
                advancePrices(p, advance);
                low += StubStore.num(advance, "predictLowPrice", 0) * StubStore.num(line, "amount", 1);
                high += StubStore.num(advance, "predictHighPrice", 0) * StubStore.num(line, "amount", 1);
            }
            p.addProperty("productCode", StubStore.str(line, "productCode"));
            p.addProperty("productName", StubStore.str(product, "productName"));
            p.addProperty("packing", StubStore.packing(product));
            p.addProperty("prescriptionType", ProductHandler.prescription(product) ? 4 : 0);
            p.addProperty("mark", "3");
            p.addProperty("productImageUrl", StubStore.image(product));
            p.addProperty("amount", StubStore.num(line, "amount", 1));
            p.addProperty("actualPrice", StubStore.num(line, "price", 0));
            p.addProperty("ourPrice", StubStore.num(line, "price", 0));
            p.addProperty("marketPrice", StubStore.num(product, "marketPrice", 0));
            p.addProperty("evaluateStatus", s.equals("waitEvaluate") ? 1 : 0);
            products.add(p);
        }
        v.add("orderProducts", products);
        if (advanceOrder) {
            v.addProperty("lowPagePrice", low);
            v.addProperty("hignPagePrice", high);
        }
        return v;
    }

    private static long time(String createdAt) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createdAt).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    private JsonObject order(JsonObject user, String code) {
        JsonObject order = StubStore.find(store.array("orders"), "orderId", code == null ? "" : code.trim());
        return order != null && StubStore.str(order, "userId").equals(StubStore.str(user, "userId")) ? order : null;
    }

    /** The address with this id, or (id empty) the default one, else the first; null when the user has none. */
    private JsonObject address(JsonObject user, String addressId) {
        JsonArray addresses = store.addresses(user);
        if (addressId != null && !addressId.isEmpty()) {
            return StubStore.find(addresses, "addressId", addressId);
        }
        for (JsonElement e : addresses) {
            if (StubStore.bool(e.getAsJsonObject(), "isDefault")) {
                return e.getAsJsonObject();
            }
        }
        return addresses.size() > 0 ? addresses.get(0).getAsJsonObject() : null;
    }

    private static JsonObject receiveAddress(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", StubStore.str(a, "addressId"));
        o.addProperty("consignee", StubStore.str(a, "consignee"));
        o.addProperty("consigneePhone1", StubStore.str(a, "phone"));
        o.addProperty("consigneePhone2", StubStore.str(a, "phone"));
        o.addProperty("provinceName", StubStore.str(a, "province"));
        o.addProperty("cityName", StubStore.str(a, "city"));
        o.addProperty("regionName", StubStore.str(a, "district"));
        o.addProperty("deliveryAddress", StubStore.str(a, "detail"));
        o.addProperty("isDefault", StubStore.bool(a, "isDefault"));
        return o;
    }

    private static String fullAddress(JsonObject a) {
        return StubStore.str(a, "province") + StubStore.str(a, "city") + StubStore.str(a, "district") + StubStore.str(a, "detail");
    }

    /**
     * What the user settles: the product (or sets) bought now, kept by the buy-now call, else the
     * selected cart lines: products, and sets of a combination (a line with combineId).
     */
    private List<JsonObject> selectedLines(JsonObject user) {
        List<JsonObject> lines = new ArrayList<>();
        if (user.has("buyNow")) {
            lines.add(user.getAsJsonObject("buyNow"));
            return lines;
        }
        for (JsonElement e : store.cart(user)) {
            JsonObject line = e.getAsJsonObject();
            if (StubStore.bool(line, "selected") && !items(line).isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * What a cart line buys, product by product: {productCode, amount, price}; for a set of a
     * combination its main product (type 2, the combination's discount off its price) and the
     * others (type 3), each with combineId and combineName, amount the number of sets.
     */
    private List<JsonObject> items(JsonObject line) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject comb = StubStore.find(store.array("combinations"), "id", StubStore.str(line, "combineId"));
        List<String> codes = new ArrayList<>();
        if (comb == null) {
            codes.add(StubStore.str(line, "productCode"));
        } else {
            codes.add(StubStore.str(comb, "mainSkuCode"));
            for (JsonElement sub : StubStore.childArray(comb, "subSkuCodes")) {
                codes.add(sub.getAsString());
            }
        }
        for (String code : codes) {
            JsonObject product = store.product(code);
            if (product == null) {
                continue;
            }
            boolean main = items.isEmpty();
            JsonObject item = new JsonObject();
            item.addProperty("productCode", code);
            item.addProperty("amount", StubStore.num(line, "amount", 1));
            item.addProperty("price", StubStore.payPrice(product) - (comb != null && main ? StubStore.num(comb, "discount", 0) : 0));
            if (comb != null) {
                item.addProperty("combineId", StubStore.str(comb, "id"));
                item.addProperty("combineName", StubStore.str(comb, "name"));
                item.addProperty("type", main ? 2 : 3);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * The products the user asks to have found (为我代购), as advanceSellProductParam sends them
     * ([{productCode, productNum}]), as lines of those the catalogue marks "advance"; none sent, none.
     */
    private List<JsonObject> advanceLines(String param) {
        List<JsonObject> lines = new ArrayList<>();
        if (param == null || param.isEmpty()) {
            return lines;
        }
        for (JsonElement e : com.google.gson.JsonParser.parseString(param).getAsJsonArray()) {
            JsonObject product = store.product(StubStore.str(e.getAsJsonObject(), "productCode"));
            if (product != null && product.has("advance")) {
                JsonObject line = new JsonObject();
                line.addProperty("productCode", StubStore.str(product, "productCode"));
                line.addProperty("amount", StubStore.num(e.getAsJsonObject(), "productNum", 1));
                lines.add(line);
            }
        }
        return lines;
    }

    /** The service fee of the lines' products to be found (their "advance" deposit, once a product); 0 for others. */
    private int serviceFee(List<JsonObject> lines) {
        int fee = 0;
        for (JsonObject line : lines) {
            JsonObject product = store.product(StubStore.str(line, "productCode"));
            fee += product != null && product.has("advance") ? StubStore.num(product.getAsJsonObject("advance"), "deposit", 0) : 0;
        }
        return fee;
    }

    /** The lines by merchant, in the order the merchants first come (a set goes with its main product's merchant), as the cart groups them. */
    private Map<String, List<JsonObject>> byMerchant(List<JsonObject> lines) {
        Map<String, List<JsonObject>> byMerchant = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            String code = CartHandler.merchantOf(store.product(StubStore.str(items(line).get(0), "productCode")));
            byMerchant.computeIfAbsent(code, k -> new ArrayList<>()).add(line);
        }
        return byMerchant;
    }

    private int productMoney(List<JsonObject> lines) {
        int sum = 0;
        for (JsonObject line : lines) {
            for (JsonObject item : items(line)) {
                sum += StubStore.num(item, "price", 0) * StubStore.num(item, "amount", 1);
            }
        }
        return sum;
    }

    /** A product of the settlement from an item of {@link #items}; a set's products carry its combineId, one of each a set. */
    private JsonObject settleProduct(JsonObject line) {
        JsonObject product = store.product(StubStore.str(line, "productCode"));
        JsonObject p = new JsonObject();
        p.addProperty("id", StubStore.str(product, "productCode"));
        p.addProperty("productCode", StubStore.str(product, "productCode"));
        p.addProperty("productName", StubStore.str(product, "productName"));
        p.addProperty("productPic", StubStore.image(product));
        p.addProperty("productNum", StubStore.num(line, "amount", 1));
        p.addProperty("ourPrice", StubStore.num(product, "price", 0));
        p.addProperty("actualPrice", StubStore.num(line, "price", 0));
        if (line.has("combineId")) {
            p.addProperty("type", StubStore.num(line, "type", 3));
            p.addProperty("combineId", StubStore.str(line, "combineId"));
            p.addProperty("combineName", StubStore.str(line, "combineName"));
            p.addProperty("combineNum", 1);
        }
        p.addProperty("marketPrice", StubStore.num(product, "marketPrice", 0));
        p.addProperty("merchantCouponUseAllow", true);
        boolean rx = false;
        for (JsonElement sign : StubStore.childArray(product, "productSign")) {
            rx |= sign.getAsString().equals("RX");
        }
        p.addProperty("isRx", rx);
        if (product.has("advance")) {
            p.addProperty("isAdvance", true);
            advancePrices(p, product.getAsJsonObject("advance"));
        }
        return p;
    }

    /** A product to be found's expected price range and service fee (its seed "advance"), as the settle and the order views give them. */
    private static void advancePrices(JsonObject p, JsonObject advance) {
        p.addProperty("lowPagePrice", StubStore.num(advance, "predictLowPrice", 0));
        p.addProperty("hignPagePrice", StubStore.num(advance, "predictHighPrice", 0));
        p.addProperty("serviceSum", StubStore.num(advance, "deposit", 0));
    }

    /**
     * The freight of a delivery: its postage (fen), free from the settings' threshold (fen) on for
     * one with freeFreight; {@link #FREIGHT} under the threshold when the merchant names none.
     */
    private int freight(int money, JsonObject delivery) {
        JsonObject mall = StubStore.child(store.object("settings"), "app-mall");
        int threshold = StubStore.num(mall, "freightValue", 5900);
        boolean free = delivery == null || StubStore.bool(delivery, "freeFreight");
        return free && money >= threshold ? 0 : delivery == null ? FREIGHT : StubStore.num(delivery, "postage", FREIGHT);
    }

    /** The deliveries the mall's merchant offers (seed "merchants", its "deliveries"). */
    private JsonArray deliveries() {
        return StubStore.childArray(StubStore.find(store.array("merchants"), "merchantCode", MERCHANT_CODE), "deliveries");
    }

    /** The merchant's delivery of this type, else its first one; null when it offers none. */
    private JsonObject delivery(String type) {
        JsonObject found = StubStore.find(deliveries(), "deliveryType", type == null ? "" : type);
        return found != null || deliveries().size() == 0 ? found : deliveries().get(0).getAsJsonObject();
    }

    /** The deliveries as the confirm screen reads them (deliveryType, deliveryName, deliveryNotice), the chosen one the default. */
    private JsonArray deliveryVos(JsonObject chosen) {
        JsonArray vos = new JsonArray();
        for (JsonElement e : deliveries()) {
            JsonObject d = e.getAsJsonObject();
            JsonObject vo = new JsonObject();
            vo.addProperty("deliveryType", StubStore.str(d, "deliveryType"));
            vo.addProperty("deliveryName", StubStore.str(d, "deliveryName"));
            vo.addProperty("deliveryNotice", StubStore.str(d, "deliveryNotice"));
            vo.addProperty("isDefault", d == chosen);
            vos.add(vo);
        }
        return vos;
    }

    private String freightRule() {
        return StubStore.str(StubStore.child(store.object("settings"), "app-mall"), "freight");
    }

    /** The user's coupon named by the request when the sum reaches its threshold, else null. */
    private JsonObject checkedCoupon(JsonObject user, String couponIds, int productMoney) {
        if (couponIds == null || couponIds.isEmpty()) {
            return null;
        }
        for (String sent : couponIds.split(",")) {
            for (String id : ownedCoupons(user)) {
                JsonObject coupon = StubStore.find(store.array("coupons"), "couponId", id);
                if (coupon != null && (id.equals(sent.trim()) || String.valueOf(couponCode(id)).equals(sent.trim()))
                        && productMoney >= StubStore.num(coupon, "threshold", 0)) {
                    return coupon;
                }
            }
        }
        return null;
    }

    private static String couponSent(StubRequest r, JsonObject body) {
        String sent = first(r.param("checkedCouponCodes"), r.param("couponCode"), "");
        if (sent.isEmpty() && body.has("coupons") && body.get("coupons").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("coupons")) {
                if (e.isJsonObject()) {
                    sent = first(StubStore.str(e.getAsJsonObject(), "couponCode"), StubStore.str(e.getAsJsonObject(), "code"), "");
                    if (!sent.isEmpty()) {
                        break;
                    }
                }
            }
        }
        return sent;
    }

    private Set<String> ownedCoupons(JsonObject user) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : StubStore.childArray(store.object("userCoupons"), StubStore.str(user, "userId"))) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** The user's coupons as the confirm screen reads them: usable (threshold reached) and not. */
    /**
     * The user's coupons by status (0 usable, others used or expired) for the my-coupons screen;
     * all owned coupons are usable now, so those to come (activeFlag false) and the others are none.
     */
    private Reply myCoupons(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonArray content = new JsonArray();
            long now = System.currentTimeMillis();
            if (r.param("status").equals("0") && !r.param("activeFlag").equals("false")) {
                for (String id : ownedCoupons(user)) {
                    JsonObject coupon = StubStore.find(store.array("coupons"), "couponId", id);
                    if (coupon == null) {
                        continue;
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("id", couponCode(id));
                    c.addProperty("couponName", StubStore.str(coupon, "title"));
                    c.addProperty("couponValue", String.valueOf(StubStore.num(coupon, "amount", 0)));
                    c.addProperty("minConsume", String.valueOf(StubStore.num(coupon, "threshold", 0)));
                    c.addProperty("activeDate", String.valueOf(now));
                    if (coupon.has("validDays")) { // a coupon without validDays never expires
                        c.addProperty("expiredDate", String.valueOf(now + StubStore.num(coupon, "validDays", 0) * 86400000L));
                    }
                    c.addProperty("usingRange", "全场通用");
                    c.addProperty("status", "0");
                    c.addProperty("couponType", 1);
                    content.add(c);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("content", content);
            answer.addProperty("totalElements", content.size());
            answer.addProperty("totalPages", 1);
            answer.addProperty("number", 1);
            answer.addProperty("size", content.size());
            answer.addProperty("first", true);
            answer.addProperty("last", true);
            return Reply.json(answer);
        }
    }

    /**
     * The new user's gift pack (the seed's "newUserGiftPack": awardRecordId, windowImageUrl,
     * receivePromptType, couponId) for a user who has not claimed it and has no order but those
     * named (ordersCode, the order just paid); else no gift ({}).
     */
    private Reply giftPack(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject gift = new JsonObject();
            if (store.isNewUser(user, java.util.Arrays.asList(r.param("ordersCode").split(",")))
                    && !StubStore.bool(user, "giftPackClaimed")) {
                gift = store.object("newUserGiftPack").deepCopy();
                gift.remove("couponId");
            }
            return Reply.json(gift);
        }
    }

    /** Claims the gift pack offered (awardRecordId): its coupon becomes the user's, and it is offered no more. */
    private Reply claimGiftPack(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonObject pack = store.object("newUserGiftPack");
            if (StubStore.bool(user, "giftPackClaimed") || !r.param("awardRecordId").equals(StubStore.str(pack, "awardRecordId"))) {
                return Reply.error(400, "GIFT_NOT_AVAILABLE", "礼包已领取或不存在");
            }
            user.addProperty("giftPackClaimed", true);
            StubStore.childArray(store.object("userCoupons"), StubStore.str(user, "userId")).add(StubStore.str(pack, "couponId"));
            return Reply.json(ok("领取成功"));
        }
    }

    /** How many of the state's coupons the user holds (the "Me" tab's count), as a bare number. */
    private Reply couponCount(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            int count = 0;
            for (String id : ownedCoupons(user)) {
                count += StubStore.find(store.array("coupons"), "couponId", id) == null ? 0 : 1;
            }
            return Reply.text(String.valueOf(count));
        }
    }

    private JsonObject coupons(JsonObject user, int productMoney, JsonObject checked) {
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        long now = System.currentTimeMillis();
        for (String id : ownedCoupons(user)) {
            JsonObject coupon = StubStore.find(store.array("coupons"), "couponId", id);
            if (coupon == null) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("couponCode", couponCode(id));
            c.addProperty("couponName", StubStore.str(coupon, "title"));
            c.addProperty("couponValue", StubStore.num(coupon, "amount", 0));
            c.addProperty("minConsume", StubStore.num(coupon, "threshold", 0));
            c.addProperty("activeDate", now);
            c.addProperty("validTime", now + StubStore.num(coupon, "validDays", 0) * 86400000L);
            c.addProperty("usingRange", "全场通用");
            boolean usable = productMoney >= StubStore.num(coupon, "threshold", 0);
            c.addProperty("disabled", !usable);
            c.addProperty("checked", checked != null && id.equals(StubStore.str(checked, "couponId")));
            (usable ? valid : invalid).add(c);
        }
        JsonObject o = new JsonObject();
        o.add("validCoupons", valid);
        o.add("invalidCoupons", invalid);
        return o;
    }

    /** The number the app keeps for a coupon id (its digits, e.g. "c1" -> 1). */
    static long couponCode(String id) {
        String digits = id.replaceAll("\\D", "");
        return digits.isEmpty() ? 0L : Long.parseLong(digits);
    }

    static JsonObject wrap(boolean success, int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("result", true);
        o.addProperty("message", message);
        return o;
    }

    static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }
}
