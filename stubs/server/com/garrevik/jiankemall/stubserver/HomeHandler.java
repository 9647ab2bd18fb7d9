// Local stand-in for the app's back-end: home page floors, banners and "may help you" products.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Home pages. The seed's "home.pages" holds each page's floor definitions ("main" is the home
 * page; other ids are pages opened with ?id=). A floor's rooms are either given (banners, menus,
 * pictures) or computed from the catalogue: "productTag" picks the products with that tag, in
 * stock, best-selling first, up to "limit", with their current prices (in fen, as digit strings). Floors marked
 * "newUserOnly" are sent only to a new user (no orders yet). An unknown page id gets 404.
 * The H5 pages of the part: the health circle ("/", its headlines) and activity pages ("/act/{id}").
 * The health circle's calls: the user's circle news and the circle that fits a paid order.
 */
public class HomeHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.alsoUnder("/mbm/mall/api");
        router.get("/v3/homepage", this::homePageV3);
        router.get("/v2/homepage", this::homePageV2);
        router.get("/v1/mhy", this::mayHelpYou);
        router.post("/HomePage/getNavigationBarAndSearchTitle", this::navigationBar);
        router.get("/HomePage/getClassId", this::channelClasses);
        router.get("/HomePage/getMore", this::channelProducts);
        router.get("/HomePage/worthBuying", this::worthBuying);
        router.get("/HomePage/getShakeLeftTimes", this::shakeLeftTimes);
        router.get("/HomePage/shake", this::shake);
        router.get("/HomePage/shakeShareReward", this::shakeShareReward);
        router.get("/HomePage/getShareAddress", this::shareAddress);
        router.get("/ChannelPage/getChannelPageListsById", this::channelPage);
        router.get("/ChannelPage/getRoomPageByFloorId", this::channelRoomPage);
        router.get("/promos/promos-batch/app/{codes}", this::promotionPrices);
        router.get("/", this::healthCircle);
        router.get("/healths/{id}", this::healthArticle);
        router.get("/act/{id}", this::activityPage);
        router.get("/manager/cyclesApp/user", this::circleNews);
        router.get("/manager/cyclesApp/pay/cycle/{orderIds}", this::orderCircle);
    }

    /** The health circle's H5 page (the discover tab's address): the seed's "home.healthCircle" headlines, each a link to its article. */
    private Reply healthCircle(StubRequest r) {
        StringBuilder body = new StringBuilder();
        synchronized (store) {
            for (JsonElement e : StubStore.childArray(store.object("home"), "healthCircle")) {
                JsonObject a = e.getAsJsonObject();
                body.append("<p><a href=\"").append(store.baseUrl).append("/healths/").append(StubStore.str(a, "id")).append("\">")
                        .append(escape(StubStore.str(a, "title"))).append("</a></p>");
            }
        }
        return html("健康圈", body.toString());
    }

    /** One headline of the health circle by "id"; an unknown id gets 404. */
    private Reply healthArticle(StubRequest r) {
        synchronized (store) {
            JsonObject a = StubStore.find(StubStore.childArray(store.object("home"), "healthCircle"), "id", r.var("id"));
            return a == null ? Reply.notFound("no headline " + r.var("id"))
                    : html(StubStore.str(a, "title"), "<p>" + escape(StubStore.str(a, "content")) + "</p>");
        }
    }

    /** The logged-in user's circle news (HealthCircleUserResponse): a line for each of the seed's "home.healthCircle" headlines. */
    private Reply circleNews(StubRequest r) {
        if (user(r) == null) {
            return Reply.unauthorized();
        }
        JsonObject data = new JsonObject();
        JsonArray content = new JsonArray();
        synchronized (store) {
            for (JsonElement e : StubStore.childArray(store.object("home"), "healthCircle")) {
                content.add(StubStore.str(e.getAsJsonObject(), "title"));
            }
        }
        data.addProperty("title", "健康圈");
        data.addProperty("url", store.baseUrl);
        data.add("content", content);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", data);
        return Reply.json(out);
    }

    /**
     * The circle for the user's paid orders (comma-separated ids): the first of the seed's "home.healthCycles" whose
     * "categoryId" is that of a product of the orders, as {success, data: {result}} (result null when none fits);
     * its url is its "page" of the seed's pages.
     */
    private Reply orderCircle(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject data = new JsonObject();
        synchronized (store) {
            List<String> categories = new ArrayList<>();
            for (String id : r.var("orderIds").split(",")) {
                JsonObject order = StubStore.find(store.array("orders"), "orderId", id.trim());
                if (order != null && StubStore.str(order, "userId").equals(StubStore.str(user, "userId"))) {
                    for (JsonElement line : StubStore.childArray(order, "lines")) {
                        JsonObject p = store.product(StubStore.str(line.getAsJsonObject(), "productCode"));
                        if (p != null) {
                            categories.add(StubStore.str(p, "categoryId"));
                        }
                    }
                }
            }
            JsonObject fits = null;
            for (JsonElement e : StubStore.childArray(store.object("home"), "healthCycles")) {
                if (fits == null && categories.contains(StubStore.str(e.getAsJsonObject(), "categoryId"))) {
                    fits = e.getAsJsonObject().deepCopy();
                    fits.addProperty("url", store.baseUrl + "/Page/" + StubStore.str(fits, "page") + ".html");
                }
            }
            data.add("result", fits);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("status", 200);
        out.add("data", data);
        return Reply.json(out);
    }

    /**
     * An activity page (a home floor's or pop's link) from the seed's "home.activities" by "id":
     * its title and the in-stock products of its "productTag", best-selling first, with their
     * prices in yuan and links to their product pages; an unknown id gets 404.
     */
    private Reply activityPage(StubRequest r) {
        synchronized (store) {
            JsonElement def = StubStore.child(store.object("home"), "activities").get(r.var("id"));
            if (def == null || !def.isJsonObject()) {
                return Reply.notFound("no activity " + r.var("id"));
            }
            StringBuilder body = new StringBuilder();
            for (JsonObject p : inStockBySales(store.productsTagged(StubStore.str(def.getAsJsonObject(), "productTag")))) {
                body.append("<p><a href=\"").append(store.baseUrl).append("/product/").append(StubStore.str(p, "productCode"))
                        .append(".html\">").append(escape(StubStore.str(p, "productName"))).append(" ￥")
                        .append(StubStore.yuan(StubStore.payPrice(p))).append("</a></p>");
            }
            return html(StubStore.str(def.getAsJsonObject(), "title"), body.toString());
        }
    }

    static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** {floors, globalStyle, hotWords} (jkhomepage's HomePageListsResponse). */
    private Reply homePageV3(StubRequest r) {
        synchronized (store) {
            JsonArray floors = floors(r);
            if (floors == null) {
                return Reply.notFound("首页不存在: " + r.param("id"));
            }
            JsonObject home = store.object("home");
            JsonObject out = new JsonObject();
            out.add("floors", floors);
            out.add("globalStyle", StubStore.child(home, "globalStyle").deepCopy());
            JsonArray hotWords = new JsonArray();
            for (String word : SearchHandler.topWords(store, 6)) {
                JsonObject w = new JsonObject();
                w.addProperty("keyword", word);
                hotWords.add(w);
            }
            out.add("hotWords", hotWords);
            return Reply.json(out);
        }
    }

    /** The floors as a bare array (newmodule's HomePageModel). */
    private Reply homePageV2(StubRequest r) {
        synchronized (store) {
            JsonArray floors = floors(r);
            return floors == null ? Reply.notFound("首页不存在: " + r.param("id")) : Reply.json(floors);
        }
    }

    /** The floors of the page named by "id" (default "main"), or null when there is no such page. */
    private JsonArray floors(StubRequest r) {
        String id = r.has("id") ? r.param("id") : "main";
        return floors(StubStore.child(store.object("home"), "pages").get(id), id, r);
    }

    private JsonArray floors(JsonElement page, String id, StubRequest r) {
        if (page == null || !page.isJsonArray()) {
            return null;
        }
        boolean newUser = store.isNewUser(user(r));
        JsonArray out = new JsonArray();
        int sort = 0;
        for (JsonElement e : page.getAsJsonArray()) {
            JsonObject def = e.getAsJsonObject();
            if (StubStore.bool(def, "newUserOnly") && !newUser) {
                continue;
            }
            JsonObject floor = def.deepCopy();
            floor.remove("productTag");
            floor.remove("limit");
            floor.remove("newUserOnly");
            floor.addProperty("floorSort", ++sort);
            if (!floor.has("floorId")) {
                floor.addProperty("floorId", id + "-" + sort);
            }
            if (def.has("productTag")) {
                floor.add("rooms", productRooms(def));
            }
            JsonArray rooms = StubStore.childArray(floor, "rooms");
            for (int i = 0; i < rooms.size(); i++) {
                JsonObject room = rooms.get(i).getAsJsonObject();
                room.addProperty("roomSort", i + 1);
                if (!room.has("roomId")) {
                    room.addProperty("roomId", floor.get("floorId").getAsString() + "-" + (i + 1));
                }
            }
            floor.addProperty("floorTemplateRoomLimit", rooms.size());
            out.add(floor);
        }
        return out;
    }

    private JsonArray productRooms(JsonObject def) {
        List<JsonObject> products = inStockBySales(store.productsTagged(StubStore.str(def, "productTag")));
        int limit = StubStore.num(def, "limit", products.size());
        return productRooms(products.subList(0, Math.min(limit, products.size())));
    }

    private JsonArray productRooms(List<JsonObject> products) {
        JsonArray rooms = new JsonArray();
        for (JsonObject p : products) {
            JsonObject room = new JsonObject();
            String code = StubStore.str(p, "productCode");
            room.addProperty("type", 1);
            room.addProperty("productCode", code);
            room.addProperty("productName", StubStore.str(p, "productName"));
            room.addProperty("productImageUrl", StubStore.image(p));
            room.addProperty("introduction", StubStore.str(p, "introduction"));
            room.addProperty("ourPrice", String.valueOf(StubStore.num(p, "price", 0)));
            room.addProperty("marketPrice", String.valueOf(StubStore.num(p, "marketPrice", 0)));
            if (StubStore.num(p, "promotionPrice", 0) > 0) {
                room.addProperty("promotionPrice", String.valueOf(StubStore.num(p, "promotionPrice", 0)));
            }
            room.add("productSign", StubStore.childArray(p, "productSign").deepCopy());
            room.addProperty("saleStatus", 1);
            room.addProperty("action", store.baseUrl + "/product/" + code + ".html");
            rooms.add(room);
        }
        return rooms;
    }

    private static List<JsonObject> inStockBySales(List<JsonObject> products) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products) {
            if (StubStore.num(p, "stock", 0) > 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject p) -> -StubStore.num(p, "sales", 0)));
        return list;
    }

    /**
     * "May help you": the products tagged "helpYou" (in stock, best-selling first), paged by
     * "page" (from 1) and "size" (default 10): {content: [...], last}. Prices are in fen.
     */
    private Reply mayHelpYou(StubRequest r) {
        synchronized (store) {
            List<JsonObject> products = inStockBySales(store.productsTagged("helpYou"));
            int page = Math.max(1, r.intParam("page", 1));
            int size = Math.max(1, r.intParam("size", 10));
            int from = Math.min((page - 1) * size, products.size());
            int to = Math.min(from + size, products.size());
            boolean newUser = store.isNewUser(user(r));
            JsonArray content = new JsonArray();
            for (int i = from; i < to; i++) {
                JsonObject p = products.get(i);
                JsonObject c = new JsonObject();
                c.addProperty("imageUrl", StubStore.image(p));
                c.addProperty("productName", StubStore.str(p, "productName"));
                c.addProperty("productCode", StubStore.num(p, "productCode", 0));
                c.addProperty("introduction", StubStore.str(p, "introduction"));
                c.add("productSign", StubStore.childArray(p, "productSign").deepCopy());
                c.addProperty("price", StubStore.payPrice(p));
                c.addProperty("algorithm", "sales");
                c.addProperty("sort", i + 1);
                c.addProperty("hasNewUserPrice", newUser && StubStore.num(p, "newUserPrice", 0) > 0);
                content.add(c);
            }
            JsonObject out = new JsonObject();
            out.add("content", content);
            out.addProperty("last", to >= products.size());
            out.addProperty("number", page);
            out.addProperty("size", size);
            out.addProperty("totalElements", products.size());
            return Reply.json(out);
        }
    }

    /**
     * The bottom navigation bar and the search box title ({navigationBar, searchTitle}); the
     * search title is the most searched word.
     */
    private Reply navigationBar(StubRequest r) {
        synchronized (store) {
            JsonObject out = new JsonObject();
            out.add("navigationBar", StubStore.childArray(store.object("home"), "navigationBar").deepCopy());
            List<String> top = SearchHandler.topWords(store, 1);
            out.addProperty("searchTitle", top.isEmpty() ? "" : top.get(0));
            return Reply.json(out);
        }
    }

    /**
     * A channel page of floors (ChannelPageActivity): the seed's "home.channelPages" keyed by the
     * body's "channelId", built like the home pages' floors: {floors}. An unknown channel gets 404.
     */
    private Reply channelPage(StubRequest r) {
        synchronized (store) {
            String id = r.param("channelId");
            JsonArray floors = floors(StubStore.child(store.object("home"), "channelPages").get(id), id, r);
            if (floors == null) {
                return Reply.notFound("频道不存在: " + id);
            }
            JsonObject out = new JsonObject();
            out.add("floors", floors);
            return Reply.json(out);
        }
    }

    /**
     * Page "pageNo" (from 1), "pageSize" rooms a page, of a channel page's product floor named by
     * "floorId": all its tagged products in stock, best-selling first (the floor itself carries
     * page 1). {pageNo, pageSize, count, rooms}; an unknown channel or floor gets 404.
     */
    private Reply channelRoomPage(StubRequest r) {
        synchronized (store) {
            JsonElement page = StubStore.child(store.object("home"), "channelPages").get(r.param("channelId"));
            JsonObject def = page == null || !page.isJsonArray() ? null
                    : StubStore.find(page.getAsJsonArray(), "floorId", r.param("floorId"));
            if (def == null || !def.has("productTag")) {
                return Reply.notFound("楼层不存在: " + r.param("floorId"));
            }
            List<JsonObject> products = inStockBySales(store.productsTagged(StubStore.str(def, "productTag")));
            int size = Math.max(1, r.intParam("pageSize", 10));
            int pageNo = Math.max(1, r.intParam("pageNo", 1));
            int from = Math.min((pageNo - 1) * size, products.size());
            JsonObject out = new JsonObject();
            out.addProperty("pageNo", String.valueOf(pageNo));
            out.addProperty("pageSize", String.valueOf(size));
            out.addProperty("count", String.valueOf(products.size()));
            out.add("rooms", productRooms(products.subList(from, Math.min(from + size, products.size()))));
            return Reply.json(out);
        }
    }

    /**
     * Promotion prices of products ("code-1,code-2"): for each key {item: {price,
     * promotionPrice}} in fen, promotionPrice 0 when the product has none. Unknown codes are left
     * out.
     */
    private Reply promotionPrices(StubRequest r) {
        synchronized (store) {
            JsonObject out = new JsonObject();
            for (String key : r.var("codes").split(",")) {
                JsonObject p = store.product(key.replaceAll("-\\d+$", ""));
                if (p == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("price", StubStore.num(p, "price", 0));
                item.addProperty("promotionPrice", StubStore.num(p, "promotionPrice", 0));
                JsonObject entry = new JsonObject();
                entry.add("item", item);
                out.add(key, entry);
            }
            return Reply.json(out);
        }
    }

    /**
     * A channel page's classes (GridBaseActivity): the seed's "home.channels" keyed by "id",
     * {result: 0, info: [{classId, className}]}; an unknown channel gets result 1.
     */
    private Reply channelClasses(StubRequest r) {
        synchronized (store) {
            JsonObject channel = channel(r.param("id"));
            JsonObject out = new JsonObject();
            if (channel == null) {
                out.addProperty("result", 1);
                out.addProperty("msg", "频道不存在");
                return Reply.json(out);
            }
            JsonArray info = new JsonArray();
            for (JsonElement e : StubStore.childArray(channel, "classes")) {
                JsonObject c = new JsonObject();
                c.addProperty("classId", StubStore.str(e.getAsJsonObject(), "classId"));
                c.addProperty("className", StubStore.str(e.getAsJsonObject(), "className"));
                info.add(c);
            }
            out.addProperty("result", 0);
            out.add("info", info);
            return Reply.json(out);
        }
    }

    /**
     * One page of a channel class's products: the in-stock products of the class's catalogue
     * category, best-selling first, "pagerows" (default 10) a page, page "currentpage" (from 1).
     * {result: 0, info: {totalpager, currentpage, imgList, productResults: [{productId,
     * productName, productPic, productPrice, productMarketPrice}]}}, prices in fen. An unknown
     * channel or class gets result 1.
     */
    private Reply channelProducts(StubRequest r) {
        synchronized (store) {
            JsonObject channel = channel(r.param("id"));
            JsonObject cls = channel == null ? null
                    : StubStore.find(StubStore.childArray(channel, "classes"), "classId", r.param("classId"));
            JsonObject out = new JsonObject();
            if (cls == null) {
                out.addProperty("result", 1);
                out.addProperty("msg", "分类不存在");
                return Reply.json(out);
            }
            List<JsonObject> inClass = new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (StubStore.str(p, "categoryId").equals(StubStore.str(cls, "categoryId"))) {
                    inClass.add(p);
                }
            }
            List<JsonObject> products = inStockBySales(inClass);
            int rows = Math.max(1, r.intParam("pagerows", 10));
            int page = Math.max(1, r.intParam("currentpage", 1));
            int pages = Math.max(1, (products.size() + rows - 1) / rows);
            int from = Math.min((page - 1) * rows, products.size());
            int to = Math.min(from + rows, products.size());
            JsonArray results = new JsonArray();
            for (JsonObject p : products.subList(from, to)) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", StubStore.str(p, "productCode"));
                item.addProperty("productName", StubStore.str(p, "productName"));
                item.addProperty("productPic", StubStore.image(p));
                item.addProperty("productPrice", String.valueOf(StubStore.payPrice(p)));
                item.addProperty("productMarketPrice", String.valueOf(StubStore.num(p, "marketPrice", 0)));
                results.add(item);
            }
            JsonObject info = new JsonObject();
            info.addProperty("totalpager", String.valueOf(pages));
            info.addProperty("currentpage", String.valueOf(page));
            info.add("imgList", StubStore.childArray(channel, "imgList").deepCopy());
            info.add("productResults", results);
            out.addProperty("result", 0);
            out.add("info", info);
            return Reply.json(out);
        }
    }

    private JsonObject channel(String id) {
        JsonElement channel = StubStore.child(store.object("home"), "channels").get(id == null ? "" : id);
        return channel != null && channel.isJsonObject() ? channel.getAsJsonObject() : null;
    }

    /**
     * "Worth buying" (HPWorthBuyingActivity): the in-stock products sold below their market price,
     * the deepest discount first. {result: 0, info: {productResults: [{productId, productName,
     * productPic, productPrice, productMarketPrice}]}}, prices in fen.
     */
    private Reply worthBuying(StubRequest r) {
        synchronized (store) {
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject p : store.products()) {
                int market = StubStore.num(p, "marketPrice", 0);
                if (StubStore.num(p, "stock", 0) > 0 && market > 0 && StubStore.payPrice(p) < market) {
                    products.add(p);
                }
            }
            products.sort(Comparator.comparingDouble(
                    (JsonObject p) -> StubStore.payPrice(p) / (double) StubStore.num(p, "marketPrice", 1)));
            JsonArray results = new JsonArray();
            for (JsonObject p : products) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", StubStore.str(p, "productCode"));
                item.addProperty("productName", StubStore.str(p, "productName"));
                item.addProperty("productPic", StubStore.image(p));
                item.addProperty("productPrice", String.valueOf(StubStore.payPrice(p)));
                item.addProperty("productMarketPrice", String.valueOf(StubStore.num(p, "marketPrice", 0)));
                results.add(item);
            }
            JsonObject info = new JsonObject();
            info.add("productResults", results);
            JsonObject out = new JsonObject();
            out.addProperty("result", 0);
            out.add("info", info);
            return Reply.json(out);
        }
    }

    /** Shakes a user has a day, and extra shakes a share can earn. */
    private static final int SHAKE_TIMES = 3;
    private static final int SHAKE_SHARE_TIMES = 1;

    /**
     * The shake page's state for the user (session, else the user whose phone or login name is
     * "loginName"): {result: 0, info: {leftTimes, shareLeftTimes, integralSum, recentSurprise}};
     * the surprise is the cheapest in-stock product, to be had for its price in fen as integral.
     * No user: result 1.
     */
    private Reply shakeLeftTimes(StubRequest r) {
        synchronized (store) {
            JsonObject u = shakeUser(r);
            if (u == null) {
                return Reply.json(oldReply(1, "请先登录"));
            }
            JsonObject info = shakeState(u);
            JsonObject cheapest = null;
            for (JsonObject p : inStockBySales(store.products())) {
                if (cheapest == null || StubStore.payPrice(p) < StubStore.payPrice(cheapest)) {
                    cheapest = p;
                }
            }
            JsonObject surprise = new JsonObject();
            if (cheapest != null) {
                surprise.addProperty("productImage", StubStore.image(cheapest));
                surprise.addProperty("productName", StubStore.str(cheapest, "productName"));
                surprise.addProperty("productPrice", StubStore.yuan(StubStore.payPrice(cheapest)));
                surprise.addProperty("exchangeWay", StubStore.payPrice(cheapest) + "积分");
            }
            info.add("recentSurprise", surprise);
            JsonObject out = oldReply(0, "");
            out.add("info", info);
            return Reply.json(out);
        }
    }

    /**
     * One shake: uses one of the user's shakes and adds integral to the user, 5, 10, 15, 5, ... by
     * the shake's number. {result: 0, info: {integral, leftTimes, integralSum, shakeResultType: "1",
     * informationText}}; no shakes left: result 1; no user: result 1.
     */
    private Reply shake(StubRequest r) {
        synchronized (store) {
            JsonObject u = shakeUser(r);
            if (u == null) {
                return Reply.json(oldReply(1, "请先登录"));
            }
            int left = StubStore.num(u, "shakeLeftTimes", SHAKE_TIMES);
            if (left <= 0) {
                return Reply.json(oldReply(1, "您今天的摇积分机会已经用完了"));
            }
            int count = StubStore.num(u, "shakeCount", 0);
            int integral = 5 * (1 + count % 3);
            u.addProperty("shakeLeftTimes", left - 1);
            u.addProperty("shakeCount", count + 1);
            u.addProperty("integral", StubStore.num(u, "integral", 0) + integral);
            JsonObject info = shakeState(u);
            info.addProperty("integral", String.valueOf(integral));
            info.addProperty("shakeResultType", "1");
            info.addProperty("informationText", "");
            JsonObject out = oldReply(0, "");
            out.add("info", info);
            return Reply.json(out);
        }
    }

    /** A shared shake page earns one more shake, once: result 0, else result 1. */
    private Reply shakeShareReward(StubRequest r) {
        synchronized (store) {
            JsonObject u = shakeUser(r);
            if (u == null) {
                return Reply.json(oldReply(1, "请先登录"));
            }
            int shareLeft = StubStore.num(u, "shakeShareLeftTimes", SHAKE_SHARE_TIMES);
            if (shareLeft <= 0) {
                return Reply.json(oldReply(1, "今天的分享奖励已经领过了"));
            }
            u.addProperty("shakeShareLeftTimes", shareLeft - 1);
            u.addProperty("shakeLeftTimes", StubStore.num(u, "shakeLeftTimes", SHAKE_TIMES) + 1);
            return Reply.json(oldReply(0, ""));
        }
    }

    /** The address a page shares: {result: 0, info: {shareAddress}}, by "shareType". */
    private Reply shareAddress(StubRequest r) {
        JsonObject info = new JsonObject();
        info.addProperty("shareAddress", store.baseUrl + "/share?type=" + r.param("shareType"));
        JsonObject out = oldReply(0, "");
        out.add("info", info);
        return Reply.json(out);
    }

    private JsonObject shakeUser(StubRequest r) {
        JsonObject u = user(r);
        if (u == null) {
            String name = r.param("loginName").trim();
            u = StubStore.find(store.array("users"), "phone", name);
            if (u == null) {
                u = StubStore.find(store.array("users"), "loginName", name);
            }
        }
        return u;
    }

    private static JsonObject shakeState(JsonObject u) {
        JsonObject info = new JsonObject();
        info.addProperty("leftTimes", String.valueOf(StubStore.num(u, "shakeLeftTimes", SHAKE_TIMES)));
        info.addProperty("shareLeftTimes", String.valueOf(StubStore.num(u, "shakeShareLeftTimes", SHAKE_SHARE_TIMES)));
        info.addProperty("integralSum", String.valueOf(StubStore.num(u, "integral", 0)));
        return info;
    }

    private static JsonObject oldReply(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }
}
