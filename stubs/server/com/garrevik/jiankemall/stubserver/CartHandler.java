// Local stand-in for the app's back-end: the shopping cart.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shopping cart. Each user's cart is the array {@link StubStore#cart} of lines
 * {id, productCode, amount, selected, addDate}; a line's "id" (the cart id the app sends back) is
 * given when the line is first seen. Products belong to the merchant named by their
 * "merchantCode" (seed "merchants"; "1", the mall itself, when absent). Combinations (seed
 * "combinations") join a main product with others; buying one adds a line {id, combineId, amount,
 * selected, addDate}, answered as a set of its products (a combination's discount comes off its main product).
 *
 * <p>Endpoints (under the cart path /v3/memberShopCarts of the app's gateway):
 * <ul>
 * <li>GET /v2/cartsettle: the cart by merchant with promotions, free postage and combinations</li>
 * <li>GET .../total: the number of items (the tab badge)</li>
 * <li>POST .../items [{productCode|combineId, num, isSelected}]: adds to the cart</li>
 * <li>PUT .../items {isSelected, items: [ids], prizes: [ids]}: selects or deselects lines</li>
 * <li>PUT .../items/{id} {itemNum}: sets a line's count (at least 1); answers the line's merchant</li>
 * <li>DELETE .../items?items=[ids] or a,b,c: removes lines (no content)</li>
 * <li>PUT .../toFavorites {items: [ids]}: moves lines to the user's favourites</li>
 * <li>GET /v3/settle/optimal-coupon: the user's best coupon for the selected total</li>
 * <li>GET /v3/settle/chosen-cart-coupons, GET /coupon/coupons/multi-products-activities,
 * POST /coupon/{id}/coupons: coupons for the cart, and drawing one</li>
 * <li>POST|GET /v4/settle/to-settle: checks that lines are selected before the order confirm page
 * (which then settles the cart, not a product bought now)</li>
 * <li>GET /promos/combination/mainSkuCode/batch/{codes}, GET /v4/product/combinations/{code},
 * GET /promos/combination/showInDetailPageSkuCode/{code}: combinations</li>
 * <li>GET /skiphop/queryList: add-on products (cheap products not in the cart)</li>
 * <li>GET /ShoppingCar/newGetAllGoods, GET /ShoppingCar/changeGoodsProductNum: the older cart
 * screen's cart (by business, prices in yuan, result 0 on success) and count</li>
 * </ul>
 */
public class CartHandler extends Area {

    static final String CART = "/v3/memberShopCarts";

    @Override
    protected void routes(Router router) {
        router.get(CART + "/total", this::total);
        router.get("/v2/cartsettle", this::settleCart);
        router.post(CART + "/items", this::add);
        router.put(CART + "/items", this::select);
        router.put(CART + "/items/{id}", this::count);
        router.delete(CART + "/items", this::delete);
        router.put(CART + "/toFavorites", this::toFavorites);
        router.get("/v3/settle/optimal-coupon", this::optimalCoupon);
        router.get("/v3/settle/chosen-cart-coupons", this::chosenCoupons);
        router.get("/coupon/coupons/multi-products-activities", this::productCoupons);
        router.post("/coupon/{id}/coupons", this::drawCoupon);
        router.get("/coupon/coupons/activities", this::couponActivities);
        router.any("/v4/settle/to-settle", this::toSettle);
        router.get("/promos/combination/mainSkuCode/batch/{codes}", this::combinationsOfMain);
        router.get("/v4/product/combinations/{code}", this::combinationDetail);
        router.get("/promos/combination/showInDetailPageSkuCode/{code}", this::combinationDetail);
        router.any("/skiphop/queryList", this::addOnList);
        router.get("/ShoppingCar/newGetAllGoods", this::olderCart);
        router.get("/ShoppingCar/changeGoodsProductNum", this::olderCount);
    }

    // ---- cart lines -------------------------------------------------------------------------

    /** The user's lines, each given an id and add date when first seen. */
    private JsonArray lines(JsonObject user) {
        JsonArray cart = store.cart(user);
        for (JsonElement e : cart) {
            JsonObject line = e.getAsJsonObject();
            if (StubStore.str(line, "id").isEmpty()) {
                line.addProperty("id", store.newId());
            }
            if (!line.has("addDate")) {
                line.addProperty("addDate", System.currentTimeMillis());
            }
        }
        return cart;
    }

    static String merchantOf(JsonObject product) {
        String code = StubStore.str(product, "merchantCode");
        return code.isEmpty() ? "1" : code;
    }

    private String merchantName(String code) {
        JsonObject m = StubStore.find(store.array("merchants"), "merchantCode", code);
        return m == null ? "" : StubStore.str(m, "merchantName");
    }

    /** The ids the request names: a JSON array (body field or parameter text) or a comma list. */
    private static List<String> ids(StubRequest r, String name) {
        List<String> ids = new ArrayList<>();
        JsonElement e = r.jsonObject().get(name);
        String text = r.param(name).trim();
        if ((e == null || !e.isJsonArray()) && text.startsWith("[")) {
            try {
                e = JsonParser.parseString(text);
            } catch (RuntimeException ignored) {
                e = null;
            }
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                if (!id.isJsonNull()) {
                    ids.add(id.getAsString());
                }
            }
        } else if (!text.isEmpty()) {
            for (String id : text.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** One line as the app's cart product (ShoppingCartResponse.OriginalProduct). */
    private static JsonObject item(JsonObject line, JsonObject product) {
        JsonObject o = new JsonObject();
        o.addProperty("id", StubStore.str(line, "id"));
        o.addProperty("productCode", StubStore.str(product, "productCode"));
        o.addProperty("productName", StubStore.str(product, "productName"));
        o.addProperty("productPic", StubStore.image(product));
        o.addProperty("packing", StubStore.packing(product));
        o.addProperty("ourPrice", StubStore.num(product, "price", 0));
        o.addProperty("productNum", StubStore.num(line, "amount", 1));
        o.addProperty("itemStatus", StubStore.num(product, "stock", 0) > 0 ? 1 : 3);
        o.addProperty("isSelected", StubStore.bool(line, "selected") ? 1 : 0);
        o.addProperty("type", 1);
        o.addProperty("addDate", line.has("addDate") ? line.get("addDate").getAsLong() : 0L);
        boolean otc = false;
        for (JsonElement sign : StubStore.childArray(product, "productSign")) {
            otc |= "OTC".equals(sign.getAsString());
        }
        o.addProperty("isRx", 0);
        o.addProperty("isDrug", otc);
        o.addProperty("isGlobal", false);
        o.addProperty("merchantCode", merchantOf(product));
        return o;
    }

    /** The cart grouped by merchant, in the order the merchants first appear (ShoppingCartResponse). */
    private JsonObject cartResponse(JsonObject user) {
        Map<String, JsonObject> merchants = new LinkedHashMap<>();
        for (JsonElement e : lines(user)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject comb = StubStore.find(store.array("combinations"), "id", StubStore.str(line, "combineId"));
            List<JsonObject> items = comb == null ? new ArrayList<>() : combinationItems(line, comb);
            JsonObject product = store.product(comb == null ? StubStore.str(line, "productCode") : StubStore.str(comb, "mainSkuCode"));
            if (product == null) {
                continue;
            }
            if (comb == null) {
                items.add(item(line, product));
            }
            String code = merchantOf(product);
            JsonObject merchant = merchants.get(code);
            if (merchant == null) {
                merchant = new JsonObject();
                merchant.addProperty("merchantCode", code);
                merchant.addProperty("merchantName", merchantName(code));
                merchant.add("items", new JsonArray());
                merchants.put(code, merchant);
            }
            for (JsonObject item : items) {
                merchant.getAsJsonArray("items").add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : merchants.values()) {
            list.add(m);
        }
        JsonObject out = new JsonObject();
        out.add("merchants", list);
        out.add("prizes", new JsonArray());
        out.add("freePostages", new JsonArray());
        return out;
    }

    /** The products of a combination line, one of each a set (type 2 the main product, 3 the others; the discount off the main). */
    private List<JsonObject> combinationItems(JsonObject line, JsonObject comb) {
        List<JsonObject> items = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        codes.add(StubStore.str(comb, "mainSkuCode"));
        for (JsonElement s : StubStore.childArray(comb, "subSkuCodes")) {
            codes.add(s.getAsString());
        }
        for (String code : codes) {
            JsonObject product = store.product(code);
            if (product == null) {
                continue;
            }
            JsonObject o = item(line, product);
            boolean main = items.isEmpty();
            o.addProperty("ourPrice", StubStore.payPrice(product) - (main ? StubStore.num(comb, "discount", 0) : 0));
            o.addProperty("type", main ? 2 : 3);
            o.addProperty("combineId", StubStore.str(comb, "id"));
            o.addProperty("combineName", StubStore.str(comb, "name"));
            o.addProperty("combineNum", 1);
            items.add(o);
        }
        return items;
    }

    /** The selected total in fen, at the price a buyer pays now. */
    private int selectedTotal(JsonObject user) {
        int total = 0;
        for (JsonElement e : lines(user)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = store.product(StubStore.str(line, "productCode"));
            if (product != null && StubStore.bool(line, "selected")) {
                total += StubStore.payPrice(product) * StubStore.num(line, "amount", 1);
            }
            JsonObject comb = StubStore.find(store.array("combinations"), "id", StubStore.str(line, "combineId"));
            if (comb != null && StubStore.bool(line, "selected")) {
                for (JsonObject item : combinationItems(line, comb)) {
                    total += StubStore.num(item, "ourPrice", 0) * StubStore.num(line, "amount", 1);
                }
            }
        }
        return total;
    }

    // ---- endpoints --------------------------------------------------------------------------

    /** The number of items in the user's cart, as a bare number (the main tab bar's badge). */
    private Reply total(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        int total = 0;
        synchronized (store) {
            JsonArray cart = store.cart(user);
            for (JsonElement line : cart) {
                total += StubStore.num(line.getAsJsonObject(), "amount", 0);
            }
        }
        return Reply.text(String.valueOf(total));
    }

    /** {shopCart, promo: {merchantPromo}, freePostage, combination} (ShoppingCartACGIResponse). */
    private Reply settleCart(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject out = new JsonObject();
        synchronized (store) {
            JsonObject cart = cartResponse(user);
            JsonArray merchantPromo = new JsonArray();
            JsonArray combination = new JsonArray();
            for (JsonElement m : cart.getAsJsonArray("merchants")) {
                JsonObject merchant = m.getAsJsonObject();
                JsonObject mp = new JsonObject();
                mp.addProperty("merchantCode", StubStore.str(merchant, "merchantCode"));
                mp.addProperty("merchantName", StubStore.str(merchant, "merchantName"));
                JsonArray promos = new JsonArray();
                for (JsonElement i : merchant.getAsJsonArray("items")) {
                    String code = StubStore.str(i.getAsJsonObject(), "productCode");
                    JsonObject product = store.product(code);
                    int promoPrice = StubStore.num(product, "promotionPrice", 0);
                    if (promoPrice > 0) {
                        JsonObject single = new JsonObject();
                        single.addProperty("price", StubStore.num(product, "price", 0));
                        single.addProperty("promoPrice", promoPrice);
                        single.addProperty("promotions", "特价");
                        JsonObject promo = new JsonObject();
                        promo.addProperty("productCode", code);
                        promo.add("singlePromo", single);
                        promos.add(promo);
                    }
                    for (JsonElement c : store.array("combinations")) {
                        JsonObject comb = c.getAsJsonObject();
                        if (code.equals(StubStore.str(comb, "mainSkuCode"))) {
                            JsonObject info = new JsonObject();
                            info.addProperty("mainSkuCode", code);
                            info.addProperty("subSkuName", subNames(comb));
                            combination.add(info);
                        }
                    }
                }
                mp.add("promo", promos);
                merchantPromo.add(mp);
            }
            JsonObject promo = new JsonObject();
            promo.add("merchantPromo", merchantPromo);
            promo.add("freePostage", new JsonArray());
            out.add("shopCart", cart);
            out.add("promo", promo);
            out.add("freePostage", new JsonArray());
            out.add("combination", combination);
        }
        return Reply.json(out);
    }

    /** Adds lines: [{productCode or combineId, num, isSelected}] (one object is taken too). */
    private Reply add(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonElement body = r.json();
        JsonArray adds = new JsonArray();
        if (body != null && body.isJsonArray()) {
            adds = body.getAsJsonArray();
        } else if (body != null && body.isJsonObject()) {
            adds.add(body);
        } else if (r.has("productCode") || r.has("combineId")) {
            JsonObject one = new JsonObject();
            one.addProperty("productCode", r.param("productCode"));
            one.addProperty("combineId", r.param("combineId"));
            one.addProperty("num", r.param("num"));
            adds.add(one);
        }
        if (adds.size() == 0) {
            return Reply.error(400, "BAD_REQUEST", "没有要加入的商品");
        }
        synchronized (store) {
            JsonArray cart = lines(user);
            for (JsonElement e : adds) {
                JsonObject a = e.getAsJsonObject();
                int num = StubStore.num(a, "num", 1);
                if (num < 1) {
                    return Reply.error(400, "BAD_NUM", "商品数量至少为1");
                }
                List<String> codes = new ArrayList<>();
                String combineId = StubStore.str(a, "combineId");
                if (!combineId.isEmpty()) {
                    JsonObject comb = StubStore.find(store.array("combinations"), "id", combineId);
                    if (comb == null) {
                        return Reply.notFound("组合不存在");
                    }
                    codes.add(StubStore.str(comb, "mainSkuCode"));
                    for (JsonElement s : StubStore.childArray(comb, "subSkuCodes")) {
                        codes.add(s.getAsString());
                    }
                } else {
                    codes.add(StubStore.str(a, "productCode"));
                }
                // a combination stays one line (a set of its products), a product one line of its own
                String key = combineId.isEmpty() ? "productCode" : "combineId";
                String value = combineId.isEmpty() ? codes.get(0) : combineId;
                JsonObject line = StubStore.find(cart, key, value);
                int amount = (line == null ? 0 : StubStore.num(line, "amount", 0)) + num;
                for (String code : codes) {
                    JsonObject product = store.product(code);
                    if (product == null) {
                        return Reply.notFound("商品不存在");
                    }
                    if (!ProductHandler.onShelf(product)) {
                        return Reply.error(400, "OFF_SHELF", "商品已下架");
                    }
                    if (amount > StubStore.num(product, "stock", 0)) {
                        return Reply.error(400, "STOCK_SHORT", "库存不足");
                    }
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("id", store.newId());
                    line.addProperty(key, value);
                    line.addProperty("addDate", System.currentTimeMillis());
                    cart.add(line);
                }
                line.addProperty("amount", amount);
                line.addProperty("selected", !"0".equals(StubStore.str(a, "isSelected")));
            }
            return Reply.json(cartResponse(user));
        }
    }

    /** Sets "selected" of the named lines (items and prizes); answers the cart. */
    private Reply select(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        boolean selected = "1".equals(r.param("isSelected")) || "true".equalsIgnoreCase(r.param("isSelected"));
        List<String> ids = ids(r, "items");
        ids.addAll(ids(r, "prizes"));
        synchronized (store) {
            JsonArray cart = lines(user);
            int found = 0;
            for (String id : ids) {
                JsonObject line = StubStore.find(cart, "id", id);
                if (line != null) {
                    line.addProperty("selected", selected);
                    found++;
                }
            }
            if (found == 0 && !ids.isEmpty()) {
                return Reply.notFound("购物车中没有这些商品");
            }
            return Reply.json(cartResponse(user));
        }
    }

    /** Sets a line's count from {itemNum}; answers the line's merchant with its lines. */
    private Reply count(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        int num = r.intParam("itemNum", 0);
        if (num < 1) {
            return Reply.error(400, "BAD_NUM", "商品数量至少为1");
        }
        synchronized (store) {
            JsonArray cart = lines(user);
            JsonObject line = StubStore.find(cart, "id", r.var("id"));
            if (line == null) {
                return Reply.notFound("购物车中没有这件商品");
            }
            JsonObject product = store.product(StubStore.str(line, "productCode"));
            if (product != null && num > StubStore.num(product, "stock", 0)) {
                return Reply.error(400, "STOCK_SHORT", "库存不足");
            }
            line.addProperty("amount", num);
            String merchantCode = merchantOf(product);
            for (JsonElement m : cartResponse(user).getAsJsonArray("merchants")) {
                if (merchantCode.equals(StubStore.str(m.getAsJsonObject(), "merchantCode"))) {
                    return Reply.json(m);
                }
            }
            return Reply.notFound("无数据");
        }
    }

    /** Removes the named lines; answers no content (204). */
    private Reply delete(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        List<String> ids = ids(r, "items");
        if (ids.isEmpty()) {
            return Reply.error(400, "BAD_REQUEST", "没有要删除的商品");
        }
        synchronized (store) {
            removeLines(lines(user), ids);
            // no content: the cart's delete path (ShoppingCartPresenter2.deleteCartItems) takes this as done and reloads
            return new Reply(204, "application/json; charset=utf-8", new byte[0]);
        }
    }

    private static List<JsonObject> removeLines(JsonArray cart, List<String> ids) {
        List<JsonObject> removed = new ArrayList<>();
        for (int i = cart.size() - 1; i >= 0; i--) {
            JsonObject line = cart.get(i).getAsJsonObject();
            if (ids.contains(StubStore.str(line, "id"))) {
                removed.add(line);
                cart.remove(i);
            }
        }
        return removed;
    }

    /** Moves the named lines to the user's favourites (product codes); answers the cart. */
    private Reply toFavorites(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        List<String> ids = ids(r, "items");
        if (ids.isEmpty()) {
            return Reply.error(400, "BAD_REQUEST", "没有要收藏的商品");
        }
        synchronized (store) {
            JsonArray favorites = StubStore.childArray(store.object("favorites"), StubStore.str(user, "userId"));
            for (JsonObject line : removeLines(lines(user), ids)) {
                String code = StubStore.str(line, "productCode");
                boolean has = false;
                for (JsonElement f : favorites) {
                    has |= f.getAsString().equals(code);
                }
                if (!has) {
                    favorites.add(code);
                }
            }
            return Reply.json(cartResponse(user));
        }
    }

    /** A seed coupon as the app's SCCouponBean. */
    private static JsonObject coupon(JsonObject c, boolean received) {
        JsonObject o = new JsonObject();
        o.addProperty("id", StubStore.str(c, "couponId"));
        o.addProperty("couponName", StubStore.str(c, "title"));
        o.addProperty("minConsume", StubStore.num(c, "threshold", 0));
        o.addProperty("couponValue", StubStore.num(c, "amount", 0));
        o.addProperty("relativeDays", StubStore.num(c, "validDays", 0));
        o.addProperty("status", received ? 6 : 3);
        o.addProperty("drawStatus", !received);
        o.addProperty("allUseFlag", 1);
        o.add("productCodes", new JsonArray());
        return o;
    }

    private JsonArray userCoupons(JsonObject user) {
        return StubStore.childArray(store.object("userCoupons"), StubStore.str(user, "userId"));
    }

    private boolean hasCoupon(JsonObject user, String couponId) {
        for (JsonElement id : userCoupons(user)) {
            if (id.getAsString().equals(couponId)) {
                return true;
            }
        }
        return false;
    }

    /** The user's coupon of the highest value whose threshold the selected total reaches. */
    private Reply optimalCoupon(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            int total = selectedTotal(user);
            JsonObject best = null;
            for (JsonElement e : store.array("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (hasCoupon(user, StubStore.str(c, "couponId")) && total > 0
                        && StubStore.num(c, "threshold", 0) <= total
                        && (best == null || StubStore.num(c, "amount", 0) > StubStore.num(best, "amount", 0))) {
                    best = c;
                }
            }
            if (best == null) {
                return Reply.error(404, "NO_DATA", "无数据");
            }
            // the cart reads drawStatus here as "held by the user": its discount comes off the total
            JsonObject held = coupon(best, true);
            held.addProperty("drawStatus", true);
            return Reply.json(held);
        }
    }

    /** The user's coupons usable with the selected total. */
    private Reply chosenCoupons(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonArray out = new JsonArray();
        synchronized (store) {
            int total = selectedTotal(user);
            for (JsonElement e : store.array("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (hasCoupon(user, StubStore.str(c, "couponId")) && StubStore.num(c, "threshold", 0) <= total) {
                    out.add(coupon(c, true));
                }
            }
        }
        return Reply.json(out);
    }

    /** The coupons that can be drawn (all apply to every product), marked drawn for this user. */
    private Reply productCoupons(StubRequest r) {
        return Reply.json(drawableCoupons(user(r)));
    }

    /** The seed's coupons (all apply to every product), each marked drawn for the user (none drawn without one). */
    private JsonArray drawableCoupons(JsonObject user) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("coupons")) {
                JsonObject c = e.getAsJsonObject();
                out.add(coupon(c, user != null && hasCoupon(user, StubStore.str(c, "couponId"))));
            }
        }
        return out;
    }

    /**
     * GET /coupon/coupons/activities: the coupons to draw (all apply to every product), marked
     * drawn for this user. With productCodes=a,b: {code: whether it has one to draw}; with
     * productCode: the list, each usable once drawn, for its validDays; else one page
     * {"content", "first", "last"} of page (from 1) and size.
     */
    private Reply couponActivities(StubRequest r) {
        JsonArray list = drawableCoupons(user(r));
        for (JsonElement o : list) {
            o.getAsJsonObject().addProperty("drawCanUse", true);
            o.getAsJsonObject().addProperty("relativeFlag", 1);
        }
        if (r.has("productCodes")) {
            JsonObject out = new JsonObject();
            for (String code : r.param("productCodes").split(",")) {
                if (!code.trim().isEmpty()) {
                    out.addProperty(code.trim(), list.size() > 0);
                }
            }
            return Reply.json(out);
        }
        if (r.has("productCode")) {
            return Reply.json(list);
        }
        int size = Math.max(1, r.intParam("size", 10));
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        JsonArray content = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            content.add(list.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("first", from == 0);
        out.addProperty("last", from + size >= list.size());
        return Reply.json(out);
    }

    /** Draws a coupon for the user. */
    private Reply drawCoupon(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        String id = r.var("id");
        synchronized (store) {
            JsonObject c = StubStore.find(store.array("coupons"), "couponId", id);
            if (c == null) {
                return Reply.notFound("优惠券不存在");
            }
            if (hasCoupon(user, id)) {
                return Reply.error(400, "DRAWN", "已领取");
            }
            userCoupons(user).add(id);
            return Reply.json(coupon(c, true));
        }
    }

    /** Checks the selection before the order confirm page: {code, message, count, total}. */
    private Reply toSettle(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            // the order confirm settles the cart again, not a product bought now before
            user.remove("buyNow");
            int count = 0;
            for (JsonElement e : lines(user)) {
                JsonObject line = e.getAsJsonObject();
                JsonObject comb = StubStore.find(store.array("combinations"), "id", StubStore.str(line, "combineId"));
                if (StubStore.bool(line, "selected")) {
                    for (JsonObject item : comb == null ? Collections.singletonList(line) : combinationItems(line, comb)) {
                        JsonObject product = store.product(StubStore.str(item, "productCode"));
                        if (product == null || StubStore.num(product, "stock", 0) < StubStore.num(line, "amount", 1)) {
                            return Reply.error(400, "SLT0050002", "所选商品库存不足");
                        }
                    }
                    count++;
                }
            }
            if (count == 0) {
                return Reply.error(400, "SLT0050001", "您还没有选择商品哦~");
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", "0");
            out.addProperty("message", "ok");
            out.addProperty("count", count);
            out.addProperty("total", selectedTotal(user));
            return Reply.json(out);
        }
    }

    private String subNames(JsonObject comb) {
        StringBuilder names = new StringBuilder();
        for (JsonElement s : StubStore.childArray(comb, "subSkuCodes")) {
            JsonObject p = store.product(s.getAsString());
            if (p != null) {
                names.append(names.length() > 0 ? "," : "").append(StubStore.str(p, "productName"));
            }
        }
        return names.toString();
    }

    /** [{mainSkuCode, subSkuName}] for the main products named (comma list). */
    private Reply combinationsOfMain(StubRequest r) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (String code : r.var("codes").split(",")) {
                for (JsonElement c : store.array("combinations")) {
                    JsonObject comb = c.getAsJsonObject();
                    if (code.trim().equals(StubStore.str(comb, "mainSkuCode"))) {
                        JsonObject info = new JsonObject();
                        info.addProperty("mainSkuCode", code.trim());
                        info.addProperty("subSkuName", subNames(comb));
                        out.add(info);
                    }
                }
            }
        }
        return Reply.json(out);
    }

    /** The combinations of a main product (or the one with this id) as CollocationDetailBean list. */
    private Reply combinationDetail(StubRequest r) {
        return Reply.json(collocations(store, r.var("code")));
    }

    /** The combinations of a main product (or the one with this id), as the cart and the detail page read them. */
    static JsonArray collocations(StubStore store, String code) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement c : store.array("combinations")) {
                JsonObject comb = c.getAsJsonObject();
                if (!code.equals(StubStore.str(comb, "mainSkuCode")) && !code.equals(StubStore.str(comb, "id"))) {
                    continue;
                }
                List<String> codes = new ArrayList<>();
                codes.add(StubStore.str(comb, "mainSkuCode"));
                for (JsonElement s : StubStore.childArray(comb, "subSkuCodes")) {
                    codes.add(s.getAsString());
                }
                JsonArray skus = new JsonArray();
                int total = 0;
                int line = 0;
                for (String sku : codes) {
                    JsonObject p = store.product(sku);
                    if (p == null) {
                        continue;
                    }
                    JsonObject s = new JsonObject();
                    s.addProperty("skuCode", Integer.parseInt(sku));
                    s.addProperty("skuName", StubStore.str(p, "productName"));
                    s.addProperty("packing", StubStore.packing(p));
                    s.addProperty("manufacturer", store.manufacturer(p));
                    s.addProperty("introduction", StubStore.str(p, "introduction"));
                    s.addProperty("price", StubStore.payPrice(p));
                    s.addProperty("jkPrice", StubStore.num(p, "price", 0));
                    s.addProperty("marketPrice", StubStore.num(p, "marketPrice", 0));
                    s.addProperty("mainSkuFlag", sku.equals(codes.get(0)) ? 1 : 0);
                    s.addProperty("num", 1);
                    s.addProperty("merchantManageCode", Integer.parseInt(merchantOf(p)));
                    s.addProperty("productImageUrl", StubStore.image(p));
                    s.addProperty("skuStatus", StubStore.num(p, "stock", 0) > 0 ? 1 : 0);
                    skus.add(s);
                    total += StubStore.payPrice(p);
                    line += StubStore.num(p, "price", 0);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", StubStore.str(comb, "id"));
                o.addProperty("combinationName", StubStore.str(comb, "name"));
                o.addProperty("mainSkuCode", StubStore.str(comb, "mainSkuCode"));
                o.addProperty("combinationStatus", 1);
                o.addProperty("linePrice", line);
                o.addProperty("totalAmount", Math.max(0, total - StubStore.num(comb, "discount", 0)));
                o.addProperty("num", 1);
                o.add("combinationSkuBos", skus);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Add-on products: those one can put in the cart (in stock, no prescription drug), not in the
     * user's cart, cheapest first, paged by pageNo/pageSize ({status, msg, data: [AddOnBean]}).
     */
    private Reply addOnList(StubRequest r) {
        JsonObject user = user(r);
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            JsonArray cart = user == null ? new JsonArray() : store.cart(user);
            for (JsonObject p : store.products()) {
                if (ProductHandler.cannotBuy(p, 1) == null
                        && StubStore.find(cart, "productCode", StubStore.str(p, "productCode")) == null) {
                    list.add(p);
                }
            }
        }
        list.sort((a, b) -> Integer.compare(StubStore.payPrice(a), StubStore.payPrice(b)));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < list.size() && i < pageNo * pageSize; i++) {
            JsonObject p = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("commonTitle", StubStore.str(p, "productName"));
            o.addProperty("prescriptionType", 0);
            o.addProperty("imageUrl", StubStore.image(p));
            o.addProperty("manufacturer", store.manufacturer(p));
            o.addProperty("packing", StubStore.packing(p));
            o.addProperty("productCode", StubStore.str(p, "productCode"));
            o.addProperty("marketPrice", StubStore.num(p, "marketPrice", 0));
            o.addProperty("ourPrice", StubStore.payPrice(p));
            o.addProperty("isGlobal", false);
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "0");
        out.addProperty("msg", data.size() == 0 ? "无数据" : "ok");
        out.add("data", data);
        return Reply.json(out);
    }

    // ---- the older cart screen (MenuShoppingCarActivity, view.ShoppingCartController) -------

    /** GET /ShoppingCar/newGetAllGoods?loginName=: the user's cart by business; empty without a user. */
    private Reply olderCart(StubRequest r) {
        JsonObject user = olderUser(r);
        JsonArray businesses = new JsonArray();
        if (user != null) {
            synchronized (store) {
                for (JsonElement m : cartResponse(user).getAsJsonArray("merchants")) {
                    JsonObject merchant = m.getAsJsonObject();
                    JsonArray goods = new JsonArray();
                    int total = 0;
                    int selected = 0;
                    for (JsonElement i : merchant.getAsJsonArray("items")) {
                        JsonObject item = i.getAsJsonObject();
                        JsonObject product = store.product(StubStore.str(item, "productCode"));
                        int amount = StubStore.num(item, "productNum", 1);
                        JsonObject g = new JsonObject();
                        g.addProperty("productId", StubStore.str(item, "productCode"));
                        g.addProperty("productName", StubStore.str(item, "productName"));
                        g.addProperty("productPic", StubStore.str(item, "productPic"));
                        g.addProperty("productSize", StubStore.str(item, "packing"));
                        // in fen, as the older cart reads them (CommonUtils2.formatPrice, the totals)
                        g.addProperty("productPrice", String.valueOf(StubStore.payPrice(product)));
                        g.addProperty("productMarketPrice", String.valueOf(StubStore.num(product, "marketPrice", 0)));
                        g.addProperty("productLeft", String.valueOf(StubStore.num(product, "stock", 0)));
                        g.addProperty("quantity", String.valueOf(amount));
                        g.addProperty("eMark", "1");
                        g.addProperty("iShopCart", "1");
                        g.addProperty("productObainWay", "1");
                        g.add("gifts", new JsonArray());
                        g.add("subGoods", new JsonArray());
                        goods.add(g);
                        if (StubStore.num(item, "isSelected", 0) == 1) {
                            selected++;
                            total += StubStore.payPrice(product) * amount;
                        }
                    }
                    JsonObject b = new JsonObject();
                    b.addProperty("businessId", StubStore.str(merchant, "merchantCode"));
                    b.addProperty("businessName", StubStore.str(merchant, "merchantName"));
                    b.addProperty("businessPaymentType", "1");
                    b.addProperty("businessPlatformId", StubStore.str(merchant, "merchantCode"));
                    b.addProperty("businessPostCost", "0.00");
                    b.addProperty("businessProductCount", String.valueOf(goods.size()));
                    b.addProperty("businessSelectProductCount", String.valueOf(selected));
                    b.addProperty("businessTotalDiscount", "0.00");
                    b.addProperty("businessTotalPrice", StubStore.yuan(total));
                    b.add("businessGoodsList", goods);
                    businesses.add(b);
                }
            }
        }
        JsonObject info = new JsonObject();
        info.add("allGoodsLists", businesses);
        info.addProperty("isFirstOrder", "false");
        info.addProperty("sendTips", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.add("info", info);
        return Reply.json(answer);
    }

    /**
     * GET /ShoppingCar/changeGoodsProductNum?ProductID=&productNum=&loginName=: sets the count of
     * the product's line (at least 1, at most the stock); result 0 and the unit price, else 1 and msg.
     */
    private Reply olderCount(StubRequest r) {
        JsonObject user = olderUser(r);
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("result", 1);
            answer.addProperty("msg", "请您登录后再使用此功能");
            return Reply.json(answer);
        }
        int num;
        try {
            num = Integer.parseInt(r.param("productNum").trim());
        } catch (NumberFormatException e) {
            num = 0;
        }
        String msg = null;
        synchronized (store) {
            JsonObject line = StubStore.find(lines(user), "productCode", r.param("ProductID"));
            JsonObject product = line == null ? null : store.product(StubStore.str(line, "productCode"));
            if (product == null) {
                msg = "购物车中没有这件商品";
            } else if (num < 1) {
                msg = "商品数量至少为1";
            } else if (num > StubStore.num(product, "stock", 0)) {
                msg = "库存不足";
            } else {
                line.addProperty("amount", num);
                JsonObject info = new JsonObject();
                info.addProperty("productPrice", StubStore.yuan(StubStore.payPrice(product)));
                answer.add("info", info);
            }
        }
        answer.addProperty("result", msg == null ? 0 : 1);
        if (msg != null) {
            answer.addProperty("msg", msg);
        }
        return Reply.json(answer);
    }
}
