// Local stand-in for the app's back-end: group buying.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Group buying: group products, opening or joining a group, its orders.
 *
 * <p>State (seed.json): "groupBuying" holds the subfields (category tabs), their banners and the
 * group products {productCode, subfieldIds, activityType, memberAmount, buyingPrice, headPrice
 * (the leader's price where hasHeadDiscount), hasHeadDiscount, buyingLimit, expireHour, playRule}
 * (name, picture and prices come from the catalogue's product of the same code); "groups" the groups {orderGroupUuid, productCode,
 * memberAmount, members: [{userId, accountName?, accountAvatar?}], expireAt | expiresInMs,
 * lotteryStatus?}; "groupOrders" the group orders {orderCode, userId, orderGroupUuid, productCode,
 * amount, price, money, status, refundStatus, lotteryStatus, addressId, invoice, extendProducts,
 * createdDate}. Prices are in fen, times in milliseconds.
 *
 * <p>Group status: 1 forming, 2 formed (full), 3 failed (expired before it was full). Order status
 * (as the app maps it): 0 waiting for payment, 1 in a forming group, 2 group formed, 4 cancelled,
 * 5 group failed and refunded. Opening a group makes a group with the user as its leader (first
 * member); joining adds the user as a member while the group is forming and not full; the group
 * is formed when its last place is taken. A group whose time has run out while forming fails, and
 * its orders are refunded (paid ones) or cancelled (unpaid ones).
 *
 * <p>Endpoints (also under /mbm/gbp/api and /mbm-gbp-api):
 * <ul>
 * <li>GET /v1/group-buying/subfields, GET .../subfields/{id}/banners</li>
 * <li>GET /v1/group-buying/activities/products?subfieldId&amp;page&amp;size&amp;topId: a page of group
 * products of a subfield (topId first)</li>
 * <li>GET /v1/group-buying/activities/products/{code}: a group product with the groups one can join</li>
 * <li>GET /v1/group-buying/products/{code}/extra, /recommend; POST|GET /v1/group-buying/products/price</li>
 * <li>GET /v1/group-buying/order-groups/{uuid}, .../lottery-result, GET /v1/group-buying/orders/{code}/order-group</li>
 * <li>POST /v1/group-buying/orders: opens a group (no orderGroupUuid) or joins one, and makes the order</li>
 * <li>GET /v1/group-buying/orders?page&amp;size&amp;orderStatus=all|grouping|groupSuccess|groupFail</li>
 * <li>GET|DELETE /v1/group-buying/orders/{code}, POST|PUT /v1/group-buying/orders/{code}/cancel</li>
 * </ul>
 */
public class GroupHandler extends Area {

    static final String GB = "/v1/group-buying";

    /** The code the app reads for "you still have a group order waiting for payment". */
    static final String PAYING_ORDER_EXISTS = "GROUP0010008";

    @Override
    protected void routes(Router router) {
        router.alsoUnder("/mbm/gbp/api");
        router.alsoUnder("/mbm-gbp-api");
        router.get(GB + "/subfields", this::subfields);
        router.get(GB + "/subfields/{id}/banners", this::banners);
        router.get(GB + "/activities/products", this::products);
        router.get(GB + "/activities/products/{code}", this::productDetail);
        router.get(GB + "/products/{code}/extra", this::extra);
        router.get(GB + "/products/{code}/recommend", this::recommend);
        router.any(GB + "/products/price", this::price);
        router.get(GB + "/order-groups/{uuid}", this::group);
        router.get(GB + "/order-groups/{uuid}/lottery-result", this::lotteryResult);
        router.get(GB + "/orders/{code}/order-group", this::groupOfOrder);
        router.post(GB + "/orders", this::submit);
        router.get(GB + "/orders", this::orders);
        router.get(GB + "/orders/{code}", this::order);
        router.delete(GB + "/orders/{code}", this::deleteOrder);
        router.any(GB + "/orders/{code}/cancel", this::cancel);
    }

    // ---- state ------------------------------------------------------------------------------

    private JsonObject config() {
        return store.object("groupBuying");
    }

    private JsonObject groupProduct(String code) {
        return StubStore.find(StubStore.childArray(config(), "products"), "productCode", code);
    }

    private JsonObject group(String uuid) {
        return StubStore.find(store.array("groups"), "orderGroupUuid", uuid);
    }

    private JsonObject groupOrder(String code) {
        return StubStore.find(store.array("groupOrders"), "orderCode", code);
    }

    private static int memberCount(JsonObject group) {
        return StubStore.childArray(group, "members").size();
    }

    private static int memberIndex(JsonObject group, String userId) {
        JsonArray members = StubStore.childArray(group, "members");
        for (int i = 0; i < members.size(); i++) {
            if (userId.equals(StubStore.str(members.get(i).getAsJsonObject(), "userId"))) {
                return i;
            }
        }
        return -1;
    }

    /** The group's status now: 2 when full, 3 when its time ran out first, else 1. */
    private static int status(JsonObject group) {
        if (memberCount(group) >= StubStore.num(group, "memberAmount", 2)) {
            return 2;
        }
        if (StubStore.bool(group, "failed") || remain(group) <= 0) {
            return 3;
        }
        return 1;
    }

    private static long remain(JsonObject group) {
        // a seeded group's time runs from the first look after each load of the seed (StubServer.reset)
        if (!group.has("expireAt")) {
            group.addProperty("expireAt", System.currentTimeMillis() + (group.has("expiresInMs") ? group.get("expiresInMs").getAsLong() : 86400000L));
        }
        return Math.max(0L, group.get("expireAt").getAsLong() - System.currentTimeMillis());
    }

    /**
     * Brings groups and their orders up to date: an expired forming group fails, its paid orders
     * are refunded and its unpaid ones cancelled; a full group's paid orders are formed.
     */
    private void sweep() {
        for (JsonElement e : store.array("groups")) {
            JsonObject g = e.getAsJsonObject();
            int status = status(g);
            if (status == 3 && !StubStore.bool(g, "failed")) {
                g.addProperty("failed", true);
            }
            for (JsonElement oe : store.array("groupOrders")) {
                JsonObject o = oe.getAsJsonObject();
                if (!StubStore.str(o, "orderGroupUuid").equals(StubStore.str(g, "orderGroupUuid"))) {
                    continue;
                }
                int os = StubStore.num(o, "status", 0);
                if (status == 3 && os == 1) {
                    o.addProperty("status", 5);
                    o.addProperty("refundStatus", 2);
                } else if (status == 3 && os == 0) {
                    o.addProperty("status", 4);
                } else if (status == 2 && os == 1) {
                    o.addProperty("status", 2);
                }
            }
        }
    }

    private String userName(String userId, JsonObject member) {
        String name = StubStore.str(member, "accountName");
        if (name.isEmpty()) {
            name = StubStore.str(store.user(userId), "nickName");
        }
        return name;
    }

    private String userAvatar(String userId, JsonObject member) {
        String avatar = StubStore.str(member, "accountAvatar");
        if (avatar.isEmpty()) {
            avatar = StubStore.str(store.user(userId), "avatar");
        }
        return avatar;
    }

    /** Unit price of a group product for this buyer: the leader's price (headPrice) for a leader where there is one, else the group price. */
    private static int unitPrice(JsonObject gp, boolean leader) {
        return leader && StubStore.bool(gp, "hasHeadDiscount") ? StubStore.num(gp, "headPrice", 0) : StubStore.num(gp, "buyingPrice", 0);
    }

    // ---- products ---------------------------------------------------------------------------

    /** A group product as the app's ProductBean (list rows, recommendations, a group's product). */
    private JsonObject productBean(JsonObject gp, int subfieldId, long remainTime) {
        JsonObject p = store.product(StubStore.str(gp, "productCode"));
        JsonObject o = new JsonObject();
        o.addProperty("subfieldId", subfieldId);
        o.addProperty("productCode", StubStore.str(gp, "productCode"));
        o.addProperty("productName", StubStore.str(p, "productName"));
        o.addProperty("productImageUrl", StubStore.image(p));
        o.addProperty("packing", StubStore.str(p, "packing").isEmpty() ? StubStore.str(p, "productName") : StubStore.str(p, "packing"));
        o.addProperty("remark", StubStore.str(p, "introduction"));
        o.addProperty("ourPrice", StubStore.num(p, "price", 0));
        o.addProperty("marketPrice", String.valueOf(StubStore.num(p, "marketPrice", 0)));
        o.addProperty("promoPrice", String.valueOf(StubStore.payPrice(p)));
        o.addProperty("buyingPrice", String.valueOf(StubStore.num(gp, "buyingPrice", 0)));
        o.addProperty("actualPrice", String.valueOf(StubStore.num(gp, "buyingPrice", 0)));
        o.addProperty("headPrice", String.valueOf(StubStore.num(gp, "headPrice", 0)));
        o.addProperty("hasHeadDiscount", StubStore.bool(gp, "hasHeadDiscount"));
        o.addProperty("remainTime", remainTime);
        o.addProperty("activityType", StubStore.num(gp, "activityType", 1));
        o.addProperty("memberAmount", StubStore.num(gp, "memberAmount", 2));
        o.addProperty("expireHour", StubStore.num(gp, "expireHour", 24));
        o.addProperty("expireMinute", 0);
        o.addProperty("buyingLimit", StubStore.num(gp, "buyingLimit", 1));
        o.addProperty("productCount", sold(StubStore.str(gp, "productCode")));
        o.addProperty("status", 1);
        o.addProperty("isSellOut", StubStore.num(p, "stock", 0) <= 0);
        o.addProperty("activityProductType", 1);
        return o;
    }

    /** Pieces of a product sold in group orders that were not cancelled. */
    private int sold(String code) {
        int n = 0;
        for (JsonElement e : store.array("groupOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (code.equals(StubStore.str(o, "productCode")) && StubStore.num(o, "status", 0) != 4) {
                n += StubStore.num(o, "amount", 1);
            }
        }
        return n;
    }

    private static boolean inSubfield(JsonObject gp, int subfieldId) {
        for (JsonElement id : StubStore.childArray(gp, "subfieldIds")) {
            if (id.getAsInt() == subfieldId) {
                return true;
            }
        }
        return false;
    }

    private Reply subfields(StubRequest r) {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonElement e : StubStore.childArray(config(), "subfields")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", StubStore.num(s, "id", 0));
                o.addProperty("name", StubStore.str(s, "name"));
                out.add(o);
            }
            return Reply.json(out);
        }
    }

    private Reply banners(StubRequest r) {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonElement e : StubStore.childArray(StubStore.child(config(), "banners"), r.var("id"))) {
                out.add(e.deepCopy());
            }
            return Reply.json(out);
        }
    }

    private Reply products(StubRequest r) {
        int subfieldId = r.intParam("subfieldId", 0);
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("size", 10));
        String topId = r.param("topId");
        synchronized (store) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : StubStore.childArray(config(), "products")) {
                JsonObject gp = e.getAsJsonObject();
                if (subfieldId != 0 && !inSubfield(gp, subfieldId)) {
                    continue;
                }
                if (!topId.isEmpty() && topId.equals(StubStore.str(gp, "productCode"))) {
                    list.add(0, gp);
                } else {
                    list.add(gp);
                }
            }
            JsonArray content = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                JsonObject bean = productBean(list.get(i), subfieldId, 0L);
                bean.addProperty("isTop", i == 0 && !topId.isEmpty() && topId.equals(StubStore.str(list.get(i), "productCode")));
                content.add(bean);
            }
            JsonObject out = new JsonObject();
            out.addProperty("page", page);
            out.addProperty("size", size);
            out.addProperty("total", list.size());
            out.addProperty("totalPages", (list.size() + size - 1) / size);
            out.addProperty("first", page == 1);
            out.addProperty("last", page * size >= list.size());
            out.add("content", content);
            return Reply.json(out);
        }
    }

    /** A group product's detail (GroupBookingProductResponse) with the forming groups the user may join. */
    private Reply productDetail(StubRequest r) {
        JsonObject user = user(r);
        synchronized (store) {
            sweep();
            JsonObject gp = groupProduct(r.var("code"));
            JsonObject p = gp == null ? null : store.product(r.var("code"));
            if (p == null) {
                return Reply.notFound("没有这个拼团商品");
            }
            String userId = StubStore.str(user, "userId");
            JsonObject o = new JsonObject();
            o.addProperty("productCode", StubStore.str(gp, "productCode"));
            o.addProperty("productName", StubStore.str(p, "productName"));
            o.addProperty("packing", StubStore.str(p, "packing").isEmpty() ? StubStore.str(p, "productName") : StubStore.str(p, "packing"));
            o.addProperty("productImageUrl", StubStore.image(p));
            o.addProperty("isSellOut", StubStore.num(p, "stock", 0) <= 0);
            o.addProperty("memberAmount", StubStore.num(gp, "memberAmount", 2));
            o.addProperty("onceLimit", StubStore.num(gp, "buyingLimit", 1));
            o.addProperty("remark", StubStore.str(p, "introduction"));
            o.addProperty("playRule", StubStore.str(gp, "playRule"));
            o.addProperty("remainTime", StubStore.num(gp, "expireHour", 24) * 3600000L);
            o.addProperty("buyingPrice", StubStore.num(gp, "buyingPrice", 0));
            o.addProperty("buyingLimit", StubStore.num(gp, "buyingLimit", 1));
            o.addProperty("purchasedNum", sold(StubStore.str(gp, "productCode")));
            o.addProperty("hasHeadDiscount", StubStore.bool(gp, "hasHeadDiscount"));
            o.addProperty("ourPrice", StubStore.num(p, "price", 0));
            o.addProperty("status", 1);
            o.addProperty("activityType", StubStore.num(gp, "activityType", 1));
            o.addProperty("expireHour", StubStore.num(gp, "expireHour", 24));
            o.addProperty("productCount", sold(StubStore.str(gp, "productCode")));
            o.addProperty("headPrice", StubStore.num(gp, "headPrice", 0));
            JsonArray groups = new JsonArray();
            for (JsonElement e : store.array("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (!StubStore.str(g, "productCode").equals(StubStore.str(gp, "productCode"))
                        || status(g) != 1 || (!userId.isEmpty() && memberIndex(g, userId) >= 0)) {
                    continue;
                }
                JsonObject leader = StubStore.childArray(g, "members").get(0).getAsJsonObject();
                String leaderId = StubStore.str(leader, "userId");
                JsonObject in = new JsonObject();
                in.addProperty("accountAvatar", userAvatar(leaderId, leader));
                in.addProperty("accountName", userName(leaderId, leader));
                in.addProperty("orderGroupUuid", StubStore.str(g, "orderGroupUuid"));
                in.addProperty("memberAmount", StubStore.num(g, "memberAmount", 2));
                in.addProperty("memberCount", memberCount(g));
                in.addProperty("remainTime", remain(g));
                groups.add(in);
            }
            o.add("orderGroups", groups);
            return Reply.json(o);
        }
    }

    /** Add-on products of a group product: the catalogue products its seed entry names in "extra". */
    private Reply extra(StubRequest r) {
        synchronized (store) {
            JsonObject gp = groupProduct(r.var("code"));
            if (gp == null) {
                return Reply.notFound("没有这个拼团商品");
            }
            JsonArray out = new JsonArray();
            int id = 1;
            for (JsonElement e : StubStore.childArray(gp, "extra")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject p = store.product(StubStore.str(x, "productCode"));
                if (p == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("productCode", StubStore.str(p, "productCode"));
                o.addProperty("id", id++);
                o.addProperty("activityId", 1);
                o.addProperty("productName", StubStore.str(p, "productName"));
                o.addProperty("productImageUrl", StubStore.image(p));
                o.addProperty("packing", StubStore.str(p, "productName"));
                o.addProperty("ourPrice", StubStore.num(p, "price", 0));
                o.addProperty("promoPrice", StubStore.num(x, "promoPrice", StubStore.payPrice(p)));
                o.addProperty("extendType", StubStore.num(x, "extendType", 0));
                out.add(o);
            }
            return Reply.json(out);
        }
    }

    /** Add-on prices: productParams "code-amount,code-amount" for the group product productCode. */
    private Reply price(StubRequest r) {
        synchronized (store) {
            JsonObject gp = groupProduct(r.param("productCode"));
            JsonArray vos = new JsonArray();
            int total = 0;
            int extendTotal = 0;
            for (String pair : r.param("productParams").split(",")) {
                int dash = pair.lastIndexOf('-');
                if (dash <= 0) {
                    continue;
                }
                String code = pair.substring(0, dash).trim();
                int qty;
                try {
                    qty = Integer.parseInt(pair.substring(dash + 1).trim());
                } catch (NumberFormatException e) {
                    return Reply.error(400, "BAD_REQUEST", "数量不对");
                }
                JsonObject p = store.product(code);
                if (p == null || qty <= 0) {
                    continue;
                }
                int unit = extraPrice(gp, p);
                JsonObject vo = new JsonObject();
                vo.addProperty("productCode", code);
                vo.addProperty("quantity", qty);
                vo.addProperty("total", unit * qty);
                vo.addProperty("price", String.valueOf(unit));
                vos.add(vo);
                total += qty;
                extendTotal += unit * qty;
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", total);
            out.addProperty("extendProductsTotal", extendTotal);
            out.add("productPriceVOS", vos);
            return Reply.json(out);
        }
    }

    /** The price of an add-on product bought with a group product (its "extra" promo price, else its price now). */
    private static int extraPrice(JsonObject gp, JsonObject p) {
        JsonObject x = gp == null ? null
                : StubStore.find(StubStore.childArray(gp, "extra"), "productCode", StubStore.str(p, "productCode"));
        return StubStore.num(x, "promoPrice", StubStore.payPrice(p));
    }

    /** A recommended group product: its price now as promoPrice in yuan, as the recommendations show it. */
    private JsonObject recommended(JsonObject gp) {
        JsonObject o = productBean(gp, 0, 0L);
        o.addProperty("promoPrice", StubStore.yuan(StubStore.payPrice(store.product(StubStore.str(gp, "productCode")))));
        return o;
    }

    /** Other group products (same subfield first), for the collage detail page. */
    private Reply recommend(StubRequest r) {
        synchronized (store) {
            JsonObject gp = groupProduct(r.var("code"));
            JsonArray out = new JsonArray();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonElement e : StubStore.childArray(config(), "products")) {
                JsonObject other = e.getAsJsonObject();
                if (StubStore.str(other, "productCode").equals(r.var("code"))) {
                    continue;
                }
                boolean shares = false;
                if (gp != null) {
                    for (JsonElement id : StubStore.childArray(gp, "subfieldIds")) {
                        shares |= inSubfield(other, id.getAsInt());
                    }
                }
                if (shares) {
                    out.add(recommended(other));
                } else {
                    rest.add(other);
                }
            }
            for (JsonObject other : rest) {
                out.add(recommended(other));
            }
            return Reply.json(out);
        }
    }

    // ---- groups -----------------------------------------------------------------------------

    /** A group as the app's CollageInfoBean, seen by this user. */
    private JsonObject collageInfo(JsonObject g, JsonObject user) {
        String userId = StubStore.str(user, "userId");
        JsonObject gp = groupProduct(StubStore.str(g, "productCode"));
        int status = status(g);
        long remain = remain(g) > 0 && status == 1 ? remain(g) : 0L; // (sets a seeded group's expireAt)
        JsonArray members = StubStore.childArray(g, "members");
        JsonObject o = new JsonObject();
        o.addProperty("orderGroupUuid", StubStore.str(g, "orderGroupUuid"));
        JsonObject leader = members.size() > 0 ? members.get(0).getAsJsonObject() : new JsonObject();
        o.addProperty("accountName", userName(StubStore.str(leader, "userId"), leader));
        o.addProperty("status", status);
        o.addProperty("activityStatus", 1);
        o.addProperty("memberAmount", StubStore.num(g, "memberAmount", 2));
        o.addProperty("memberCount", members.size());
        o.addProperty("remainTime", remain);
        o.addProperty("buyingLimit", StubStore.num(gp, "buyingLimit", 1));
        o.addProperty("isParticipant", !userId.isEmpty() && memberIndex(g, userId) >= 0);
        o.add("product", productBean(gp == null ? new JsonObject() : gp, 0, remain));
        JsonArray users = new JsonArray();
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            String id = StubStore.str(m, "userId");
            JsonObject u = new JsonObject();
            u.addProperty("accountAvatar", userAvatar(id, m));
            u.addProperty("accountName", userName(id, m));
            users.add(u);
        }
        o.add("orderGroupUsers", users);
        o.addProperty("activityType", StubStore.num(gp, "activityType", 1));
        o.addProperty("activityProductType", 1);
        o.addProperty("rxFlag", false);
        o.addProperty("playRule", StubStore.str(gp, "playRule"));
        o.addProperty("lotteryStatus", StubStore.num(g, "lotteryStatus", 0));
        o.addProperty("endTime", g.has("expireAt") ? g.get("expireAt").getAsLong() : 0L);
        o.addProperty("total", members.size());
        return o;
    }

    private Reply group(StubRequest r) {
        JsonObject user = user(r);
        synchronized (store) {
            sweep();
            JsonObject g = group(r.var("uuid"));
            if (g == null) {
                return Reply.notFound("没有这个团");
            }
            return Reply.json(collageInfo(g, user));
        }
    }

    private Reply groupOfOrder(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            sweep();
            JsonObject order = groupOrder(r.var("code"));
            if (order == null || !StubStore.str(order, "userId").equals(StubStore.str(user, "userId"))) {
                return Reply.notFound("没有这个订单");
            }
            JsonObject g = group(StubStore.str(order, "orderGroupUuid"));
            if (g == null) {
                return Reply.notFound("没有这个团");
            }
            return Reply.json(collageInfo(g, user));
        }
    }

    /**
     * The draw of a lottery group: lotteryStatus 1 when this user won (the seed's "winners" names
     * them), 2 when not; winners as members; only once the group is formed.
     */
    private Reply lotteryResult(StubRequest r) {
        JsonObject user = user(r);
        synchronized (store) {
            sweep();
            JsonObject g = group(r.var("uuid"));
            if (g == null) {
                return Reply.notFound("没有这个团");
            }
            if (status(g) != 2) {
                return Reply.error(400, "GROUP_NOT_FORMED", "还未成团，暂无抽奖结果");
            }
            JsonObject o = collageInfo(g, user);
            JsonArray winners = new JsonArray();
            boolean won = false;
            for (JsonElement e : StubStore.childArray(g, "winners")) {
                String id = e.getAsString();
                int i = memberIndex(g, id);
                JsonObject m = i >= 0 ? StubStore.childArray(g, "members").get(i).getAsJsonObject() : new JsonObject();
                JsonObject w = new JsonObject();
                w.addProperty("accountAvatar", userAvatar(id, m));
                w.addProperty("accountName", userName(id, m));
                winners.add(w);
                won |= id.equals(StubStore.str(user, "userId"));
            }
            o.add("winners", winners);
            o.addProperty("lotteryStatus", won ? 1 : 2);
            o.add("coupons", new JsonArray());
            return Reply.json(o);
        }
    }

    // ---- orders -----------------------------------------------------------------------------

    /**
     * Opens a group (empty orderGroupUuid: a new group with the user as leader) or joins one
     * (while it is forming and not full), and makes the group order from the group product.
     * Body: GroupBookingOrderConfirmSettleBean {productCode, amount, orderGroupUuid,
     * deliveryAddressId, invoice?, extendProducts?: [{productCode, quantity}], ...}.
     */
    private Reply submit(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        String userId = StubStore.str(user, "userId");
        JsonObject body = r.jsonObject();
        String code = r.param("productCode");
        int amount = r.intParam("amount", 0);
        String uuid = r.param("orderGroupUuid");
        synchronized (store) {
            sweep();
            JsonObject gp = groupProduct(code);
            JsonObject p = gp == null ? null : store.product(code);
            if (p == null) {
                return Reply.notFound("没有这个拼团商品");
            }
            if (amount < 1) {
                return Reply.error(400, "BAD_AMOUNT", "购买数量至少为1");
            }
            if (amount > StubStore.num(gp, "buyingLimit", 1)) {
                return Reply.error(400, "OVER_LIMIT", "每人限购" + StubStore.num(gp, "buyingLimit", 1) + "件");
            }
            if (StubStore.num(p, "stock", 0) < amount) {
                return Reply.error(400, "STOCK_SHORT", "库存不足");
            }
            for (JsonElement e : store.array("groupOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (userId.equals(StubStore.str(o, "userId")) && StubStore.num(o, "status", 0) == 0) {
                    return Reply.error(400, PAYING_ORDER_EXISTS, "您还有一个待支付的团哟");
                }
            }
            JsonObject address = StubStore.find(store.addresses(user), "addressId", r.param("deliveryAddressId"));
            if (address == null) {
                return Reply.error(400, "NO_ADDRESS", "请选择收货地址");
            }
            JsonObject g;
            boolean leader = uuid.isEmpty();
            if (leader) {
                g = new JsonObject();
                g.addProperty("orderGroupUuid", "G" + store.newId());
                g.addProperty("productCode", code);
                g.addProperty("memberAmount", StubStore.num(gp, "memberAmount", 2));
                g.addProperty("expireAt", System.currentTimeMillis() + StubStore.num(gp, "expireHour", 24) * 3600000L);
                g.add("members", new JsonArray());
            } else {
                g = group(uuid);
                if (g == null) {
                    return Reply.notFound("没有这个团");
                }
                if (!StubStore.str(g, "productCode").equals(code)) {
                    return Reply.error(400, "GROUP_PRODUCT", "该团不是这个商品的团");
                }
                if (memberIndex(g, userId) >= 0) {
                    return Reply.error(400, "GROUP_JOINED", "您已经在这个团里了");
                }
                int status = status(g);
                if (status == 2) {
                    return Reply.error(400, "GROUP_FULL", "该团已满员，去开个新团吧");
                }
                if (status == 3) {
                    return Reply.error(400, "GROUP_EXPIRED", "该团已过期，去开个新团吧");
                }
            }
            JsonObject member = new JsonObject();
            member.addProperty("userId", userId);
            StubStore.childArray(g, "members").add(member);
            if (leader) {
                store.array("groups").add(g);
            }

            int unit = unitPrice(gp, leader);
            int money = unit * amount;
            JsonArray extend = new JsonArray();
            JsonElement extendIn = body.get("extendProducts");
            if (extendIn != null && extendIn.isJsonArray()) {
                for (JsonElement e : extendIn.getAsJsonArray()) {
                    JsonObject x = e.getAsJsonObject();
                    JsonObject xp = store.product(StubStore.str(x, "productCode"));
                    int qty = StubStore.num(x, "quantity", 0);
                    if (xp == null || qty <= 0) {
                        continue;
                    }
                    int xPrice = extraPrice(gp, xp);
                    JsonObject line = new JsonObject();
                    line.addProperty("productCode", StubStore.str(xp, "productCode"));
                    line.addProperty("amount", qty);
                    line.addProperty("price", xPrice);
                    extend.add(line);
                    money += xPrice * qty;
                }
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderCode", "GO" + store.newId());
            order.addProperty("userId", userId);
            order.addProperty("orderGroupUuid", StubStore.str(g, "orderGroupUuid"));
            order.addProperty("productCode", code);
            order.addProperty("amount", amount);
            order.addProperty("price", unit);
            order.addProperty("money", money);
            order.addProperty("status", 0);
            order.addProperty("refundStatus", 0);
            order.addProperty("lotteryStatus", 0);
            order.addProperty("addressId", StubStore.str(address, "addressId"));
            JsonElement invoice = body.get("invoice");
            if (invoice != null && invoice.isJsonObject()) {
                order.add("invoice", invoice.deepCopy());
            }
            order.add("extendProducts", extend);
            order.addProperty("createdDate", System.currentTimeMillis());
            store.array("groupOrders").add(order);
            p.addProperty("stock", StubStore.num(p, "stock", 0) - amount);
            sweep();
            return Reply.json(orderDetail(order));
        }
    }

    /** An order line as the app's OrderDetailResponse.OrderProductBean. */
    private JsonObject orderProduct(String code, int amount, int price) {
        JsonObject p = store.product(code);
        JsonObject o = new JsonObject();
        try {
            o.addProperty("productCode", Integer.parseInt(code));
        } catch (NumberFormatException e) {
            o.addProperty("productCode", 0);
        }
        o.addProperty("productName", StubStore.str(p, "productName"));
        o.addProperty("packing", StubStore.str(p, "productName"));
        o.addProperty("amount", amount);
        o.addProperty("buyingPrice", price);
        o.addProperty("marketPrice", StubStore.num(p, "marketPrice", 0));
        o.addProperty("ourPrice", StubStore.num(p, "price", 0));
        o.addProperty("productImageUrl", StubStore.image(p));
        o.addProperty("actualPrice", price);
        o.addProperty("unit", "件");
        o.addProperty("mark", 0);
        o.addProperty("manufacturer", store.manufacturer(p));
        o.addProperty("orderProductType", 1);
        return o;
    }

    /** A group order as the app's OrderDetailResponse. */
    private JsonObject orderDetail(JsonObject order) {
        String userId = StubStore.str(order, "userId");
        JsonObject user = store.user(userId);
        JsonObject g = group(StubStore.str(order, "orderGroupUuid"));
        JsonObject gp = groupProduct(StubStore.str(order, "productCode"));
        JsonObject address = StubStore.find(store.addresses(user == null ? new JsonObject() : user), "addressId",
                StubStore.str(order, "addressId"));
        JsonObject o = new JsonObject();
        o.addProperty("orderGroupUuid", StubStore.str(order, "orderGroupUuid"));
        o.addProperty("orderCode", StubStore.str(order, "orderCode"));
        o.addProperty("childOrderCode", StubStore.str(order, "orderCode"));
        o.addProperty("currentUserIndex", g == null ? 0 : Math.max(0, memberIndex(g, userId)));
        o.addProperty("accountId", userId);
        int activityType = StubStore.num(gp, "activityType", 1);
        o.addProperty("orderType", activityType == 3 ? 3 : 0);
        o.addProperty("amount", StubStore.num(order, "amount", 1));
        o.addProperty("money", StubStore.num(order, "money", 0));
        o.addProperty("status", StubStore.num(order, "status", 0));
        o.addProperty("orderStatus", StubStore.num(order, "status", 0));
        o.addProperty("refundStatus", StubStore.num(order, "refundStatus", 0));
        o.addProperty("lotteryStatus", StubStore.num(order, "lotteryStatus", 0));
        o.addProperty("consigneeName", StubStore.str(address, "consignee"));
        o.addProperty("consigneePhone1", StubStore.str(address, "phone"));
        o.addProperty("consigneePhone2", StubStore.str(address, "phone"));
        o.addProperty("deliveryAddress", StubStore.str(address, "province") + StubStore.str(address, "city")
                + StubStore.str(address, "district") + StubStore.str(address, "detail"));
        o.addProperty("accountAvatar", StubStore.str(user, "avatar"));
        o.addProperty("accountName", StubStore.str(user, "nickName"));
        o.addProperty("memberAmount", g == null ? StubStore.num(gp, "memberAmount", 2) : StubStore.num(g, "memberAmount", 2));
        o.addProperty("memberCount", g == null ? 0 : memberCount(g));
        o.addProperty("businessId", 1);
        o.addProperty("businessName", "自营药房");
        o.addProperty("createdDate", order.has("createdDate") ? order.get("createdDate").getAsLong() : 0L);
        o.addProperty("paymentType", 0);
        o.addProperty("rxFlag", false);
        o.addProperty("originType", 43);
        o.add("orderProduct", orderProduct(StubStore.str(order, "productCode"), StubStore.num(order, "amount", 1),
                StubStore.num(order, "price", 0)));
        JsonArray extend = new JsonArray();
        for (JsonElement e : StubStore.childArray(order, "extendProducts")) {
            JsonObject x = e.getAsJsonObject();
            extend.add(orderProduct(StubStore.str(x, "productCode"), StubStore.num(x, "amount", 1), StubStore.num(x, "price", 0)));
        }
        o.add("extendOrderProducts", extend);
        JsonArray users = new JsonArray();
        if (g != null) {
            for (JsonElement e : StubStore.childArray(g, "members")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject u = new JsonObject();
                u.addProperty("accountAvatar", userAvatar(StubStore.str(m, "userId"), m));
                u.addProperty("accountName", userName(StubStore.str(m, "userId"), m));
                users.add(u);
            }
        }
        o.add("orderGroupUsers", users);
        JsonElement invoice = order.get("invoice");
        if (invoice != null && invoice.isJsonObject()) {
            JsonObject in = invoice.getAsJsonObject();
            JsonObject inv = new JsonObject();
            inv.addProperty("invoiceType", StubStore.num(in, "invoiceType", 0));
            inv.addProperty("name", StubStore.str(in, "name"));
            inv.addProperty("type", StubStore.num(in, "type", 0));
            inv.addProperty("content", StubStore.str(in, "content"));
            o.add("invoice", inv);
        }
        return o;
    }

    private static boolean matches(String filter, int status) {
        switch (filter) {
            case "grouping":
                return status == 0 || status == 9 || status == 1;
            case "groupSuccess":
                return status == 2;
            case "groupFail":
                return status == 3 || status == 5;
            default:
                return true;
        }
    }

    /** The user's group orders, newest first, filtered by orderStatus, a page at a time. */
    private Reply orders(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        String userId = StubStore.str(user, "userId");
        String filter = r.param("orderStatus");
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("size", 10));
        synchronized (store) {
            sweep();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : store.array("groupOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (userId.equals(StubStore.str(o, "userId")) && matches(filter, StubStore.num(o, "status", 0))) {
                    list.add(0, o);
                }
            }
            JsonArray content = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                content.add(orderDetail(list.get(i)));
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", list.size());
            out.addProperty("size", size);
            out.addProperty("sort", "createdDate,desc");
            out.addProperty("page", page);
            out.addProperty("totalPages", (list.size() + size - 1) / size);
            out.addProperty("first", page == 1);
            out.addProperty("last", page * size >= list.size());
            out.add("content", content);
            return Reply.json(out);
        }
    }

    private JsonObject ownOrder(StubRequest r, JsonObject user) {
        JsonObject order = groupOrder(r.var("code"));
        if (order == null || !StubStore.str(order, "userId").equals(StubStore.str(user, "userId"))) {
            return null;
        }
        return order;
    }

    private Reply order(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            sweep();
            JsonObject order = ownOrder(r, user);
            return order == null ? Reply.notFound("没有这个订单") : Reply.json(orderDetail(order));
        }
    }

    /** Cancels an order waiting for payment; the user leaves the group (a group left empty fails). */
    private Reply cancel(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            sweep();
            JsonObject order = ownOrder(r, user);
            if (order == null) {
                return Reply.notFound("没有这个订单");
            }
            if (StubStore.num(order, "status", 0) != 0 && StubStore.num(order, "status", 0) != 9) {
                return Reply.error(400, "ORDER_STATE", "该订单不能取消");
            }
            order.addProperty("status", 4);
            JsonObject g = group(StubStore.str(order, "orderGroupUuid"));
            if (g != null && status(g) == 1) {
                int i = memberIndex(g, StubStore.str(user, "userId"));
                if (i >= 0) {
                    StubStore.childArray(g, "members").remove(i);
                }
                if (memberCount(g) == 0) {
                    g.addProperty("failed", true);
                }
            }
            JsonObject p = store.product(StubStore.str(order, "productCode"));
            if (p != null) {
                p.addProperty("stock", StubStore.num(p, "stock", 0) + StubStore.num(order, "amount", 0));
            }
            return Reply.json(orderDetail(order));
        }
    }

    /** Deletes a finished order (cancelled, or its group failed and refunded). */
    private Reply deleteOrder(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            sweep();
            JsonObject order = ownOrder(r, user);
            if (order == null) {
                return Reply.notFound("没有这个订单");
            }
            int status = StubStore.num(order, "status", 0);
            if (status != 4 && status != 5) {
                return Reply.error(400, "ORDER_STATE", "该订单不能删除");
            }
            store.array("groupOrders").remove(order);
            JsonObject out = new JsonObject();
            out.addProperty("orderCode", StubStore.str(order, "orderCode"));
            out.addProperty("deleted", true);
            return Reply.json(out);
        }
    }
}
