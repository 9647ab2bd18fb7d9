// Local stand-in for the app's back-end: product detail, pictures, evaluations, explanations.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Product detail, evaluations, explanations and collocations (the product part adds its
 * endpoints here), computed from the catalogue in {@link StubStore#products()}; an unknown product
 * code answers {@link Reply#notFound}.
 */
public class ProductHandler extends Area {

    /** productStatusType the detail page reads: 1 on sale, 3 off the shelf, 4 sold out. */
    static final int STATUS_ON_SALE = 1;
    static final int STATUS_OFF_SHELF = 3;
    static final int STATUS_SOLD_OUT = 4;

    @Override
    protected void routes(Router router) {
        router.get("/v3/products/{code}", this::mainData);
        router.get("/details/api/app/evaluates/{code}", this::evaluations);
        router.get("/member/myFavorites/{code}", this::favoriteOf);
        router.post("/details/api/app/favourites/{code}", this::addFavorite);
        router.put("/v2/users/myFavorites/{code}", this::removeFavorite);
        router.post("/v3/settle/purchaseNow", this::purchaseNow);
        router.get("/v1/purchase/{code}", this::purchase);
        router.get("/promosCombinationForApp/{id}", this::collocation);
        router.get("/v1/stairprice", this::stairPrice);
        router.post("/details/api/app/book/{code}", this::arrivalNotice);
        router.post("/v2/product/productnothings/preOrder", this::arrivalNotice);
        router.get("/HomePage/getProductEvaluation", this::olderEvaluations);
        router.get("/HomePage/getTeamDetails", this::olderTeamDetails);
        router.get("/HomePage/getProductDetails", this::olderDetails);
        router.get("/HomePage/getBuyNowPrice", this::olderBuyNowPrice);
        router.get("/PersonalCenter/getCollectionStatus", this::olderCollectionStatus);
        router.get("/PersonalCenter/addMyCollection", this::olderAddCollection);
        router.get("/PersonalCenter/deleteMyCollection", this::olderDeleteCollection);
        router.get("/HomePage/addStockRemind", this::arrivalNotice);
        router.get("/HomePage/getLocationRecommend", this::locationRecommend);
    }

    // ---- rules the cart and order areas share --------------------------------------------

    /** Whether the product is sold at all (a seed product with "onSale": false is off the shelf). */
    static boolean onShelf(JsonObject product) {
        JsonElement e = product.get("onSale");
        return e == null || e.isJsonNull() || StubStore.bool(product, "onSale");
    }

    /** Whether the product is a prescription drug (bought only through a consultation). */
    static boolean prescription(JsonObject product) {
        for (JsonElement sign : StubStore.childArray(product, "productSign")) {
            if ("RX".equalsIgnoreCase(sign.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static int status(JsonObject product) {
        if (!onShelf(product)) {
            return STATUS_OFF_SHELF;
        }
        return StubStore.num(product, "stock", 0) <= 0 ? STATUS_SOLD_OUT : STATUS_ON_SALE;
    }

    /**
     * Why this amount of the product can't be bought or put in the cart, or null when it can:
     * off the shelf, a prescription drug, a count below 1, or more than the stock.
     */
    public static String cannotBuy(JsonObject product, int amount) {
        if (product == null) {
            return "商品不存在";
        }
        if (!onShelf(product)) {
            return "商品已下架";
        }
        if (prescription(product)) {
            return "处方药请咨询药师后购买";
        }
        if (amount < 1) {
            return "购买数量至少为1";
        }
        int stock = StubStore.num(product, "stock", 0);
        if (stock <= 0) {
            return "商品已售罄";
        }
        if (amount > stock) {
            return "库存不足，最多可购买" + stock + "件";
        }
        return null;
    }

    // ---- product detail -------------------------------------------------------------------

    /** GET /v3/products/{code}: the detail page's main data (product, pictures, handbook, evaluations). */
    private Reply mainData(StubRequest r) {
        JsonObject p = store.product(r.var("code"));
        if (p == null) {
            // The detail page treats code 00005 as "no such product".
            return Reply.error(404, "00005", "商品不存在");
        }
        JsonObject product = new JsonObject();
        String name = StubStore.str(p, "productName");
        int space = name.indexOf(' ');
        product.addProperty("productCode", StubStore.str(p, "productCode"));
        product.addProperty("productName", name);
        product.addProperty("packing", space > 0 ? name.substring(space + 1) : "");
        product.addProperty("introduction", StubStore.str(p, "introduction"));
        product.addProperty("marketPrice", StubStore.num(p, "marketPrice", 0));
        product.addProperty("ourPrice", StubStore.num(p, "price", 0));
        product.addProperty("productImageUrl", StubStore.image(p));
        product.addProperty("productLeft", String.valueOf(StubStore.num(p, "stock", 0)));
        product.addProperty("productStatusType", status(p));
        boolean rx = prescription(p);
        boolean otc = false;
        for (JsonElement sign : StubStore.childArray(p, "productSign")) {
            otc |= "OTC".equalsIgnoreCase(sign.getAsString());
        }
        product.addProperty("isRX", rx);
        product.addProperty("isOTC", otc);
        product.addProperty("isShowRxDrug", rx);
        // 4: prescription, 2: OTC, 0: neither (the price note the page shows depends on it).
        product.addProperty("prescriptionType", rx ? 4 : (otc ? 2 : 0));
        product.addProperty("views", StubStore.num(p, "sales", 0));
        product.addProperty("showImageText", 1);

        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("smaImageUrl", StubStore.image(p));
        image.addProperty("bigImageUrl", StubStore.image(p));
        images.add(image);

        // The specs are the products of the same common name (the name before its packing).
        JsonArray packings = new JsonArray();
        for (JsonObject other : store.products()) {
            String otherName = StubStore.str(other, "productName");
            int otherSpace = otherName.indexOf(' ');
            if (space > 0 && otherSpace == space && otherName.startsWith(name.substring(0, space + 1))) {
                JsonObject packing = new JsonObject();
                packing.addProperty("productCode", StubStore.str(other, "productCode"));
                packing.addProperty("packing", otherName.substring(space + 1));
                packings.add(packing);
            }
        }
        if (packings.size() == 0) {
            JsonObject packing = new JsonObject();
            packing.addProperty("productCode", StubStore.str(p, "productCode"));
            packing.addProperty("packing", product.get("packing").getAsString());
            packings.add(packing);
        }

        JsonObject mainData = new JsonObject();
        mainData.add("product", product);
        mainData.add("images", images);
        mainData.add("packings", packings);
        mainData.add("similars", new JsonArray());
        mainData.addProperty("packingOnSaleStatus", status(p) == STATUS_ON_SALE);

        JsonObject handbook = new JsonObject();
        handbook.addProperty("productName", name);
        handbook.addProperty("commonTitle", space > 0 ? name.substring(0, space) : name);
        handbook.addProperty("packing", product.get("packing").getAsString());
        handbook.addProperty("introduction", StubStore.str(p, "introduction"));

        JsonObject answer = new JsonObject();
        answer.add("mainData", mainData);
        answer.add("handbook", handbook);
        // No course (buy-more) prices.
        answer.add("query", new JsonArray());
        // A product on promotion: its promotion price (fen, as text) and the saving as its slogan.
        int promotion = StubStore.num(p, "promotionPrice", 0);
        JsonObject item = new JsonObject();
        if (promotion > 0) {
            item.addProperty("promotionPrice", String.valueOf(promotion));
            item.addProperty("underlinePrice", String.valueOf(StubStore.num(p, "price", 0)));
            item.addProperty("slogan", "限时特价，直降" + StubStore.yuan(StubStore.num(p, "price", 0) - promotion) + "元");
        }
        // A product found for the user (为我代购, its seed "advance"): its service fee and the price range it is expected at.
        if (p.has("advance")) {
            JsonObject advance = p.getAsJsonObject("advance");
            item.addProperty("isAdvance", true);
            item.addProperty("deposit", StubStore.num(advance, "deposit", 0));
            item.addProperty("predictLowPrice", StubStore.num(advance, "predictLowPrice", 0));
            item.addProperty("predictHignPrice", StubStore.num(advance, "predictHighPrice", 0));
        }
        if (item.size() > 0) {
            answer.add("item", item);
        }
        // The collocations (sets) of which this product is the main product.
        answer.add("newCombinations", CartHandler.collocations(store, StubStore.str(p, "productCode")));
        // The coupons to draw (all apply to every product): the detail's 领券 row.
        JsonArray coupons = new JsonArray();
        for (JsonElement e : store.array("coupons")) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", StubStore.str(e.getAsJsonObject(), "couponId"));
            coupon.addProperty("couponValue", String.valueOf(StubStore.num(e.getAsJsonObject(), "amount", 0)));
            coupon.addProperty("minConsume", String.valueOf(StubStore.num(e.getAsJsonObject(), "threshold", 0)));
            coupons.add(coupon);
        }
        answer.add("simpleCoupon", coupons);
        // The first page of evaluations comes with the detail page.
        answer.add("evaluation", evaluationPage(StubStore.str(p, "productCode"), "", 1, 3));
        if (r.param("isNewUser").equals("1")) {
            answer.addProperty("isNewUser", true);
        }
        return Reply.json(answer);
    }

    // ---- evaluations ------------------------------------------------------------------------

    /** GET /details/api/app/evaluates/{code}?page=&size=&labelName=: one page of the product's evaluations. */
    private Reply evaluations(StubRequest r) {
        String code = r.var("code");
        if (store.product(code) == null) {
            return Reply.notFound("商品不存在");
        }
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("size", 10));
        return Reply.json(evaluationPage(code, r.param("labelName"), page, size));
    }

    /**
     * {page: [...], labels: [{labelName, labelCount}], info: {totalCount, totalScore, highCount,
     * praiseWithPercent, labelTotalCount}} for one page, filtered by a label when one is given.
     */
    private JsonObject evaluationPage(String code, String label, int page, int size) {
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.array("evaluations")) {
                JsonObject ev = e.getAsJsonObject();
                if (code.equals(StubStore.str(ev, "productCode"))) {
                    all.add(ev);
                }
            }
        }
        Map<String, Integer> labels = new LinkedHashMap<>();
        int scoreSum = 0;
        int high = 0;
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject ev : all) {
            int score = StubStore.num(ev, "score", 5);
            scoreSum += score;
            if (score >= 4) {
                high++;
            }
            boolean hasLabel = false;
            for (JsonElement l : StubStore.childArray(ev, "labels")) {
                labels.merge(l.getAsString(), 1, Integer::sum);
                hasLabel |= l.getAsString().equals(label);
            }
            if (label == null || label.isEmpty() || hasLabel) {
                chosen.add(ev);
            }
        }
        JsonArray pageItems = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(chosen.size(), from + size); i++) {
            JsonObject ev = chosen.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("accountName", StubStore.str(ev, "accountName"));
            item.addProperty("content", StubStore.str(ev, "content"));
            item.addProperty("creationDate", ev.has("creationDate") ? ev.get("creationDate").getAsLong() : 0L);
            item.addProperty("score", StubStore.num(ev, "score", 5));
            item.addProperty("reply", StubStore.str(ev, "reply"));
            item.add("images", StubStore.childArray(ev, "images").deepCopy());
            pageItems.add(item);
        }
        JsonArray labelArray = new JsonArray();
        int labelTotal = 0;
        for (Map.Entry<String, Integer> l : labels.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("labelName", l.getKey());
            o.addProperty("labelCount", l.getValue());
            labelArray.add(o);
            labelTotal += l.getValue();
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalCount", all.size());
        info.addProperty("highCount", high);
        info.addProperty("labelTotalCount", labelTotal);
        info.addProperty("totalScore", all.isEmpty() ? 0 : Math.round(scoreSum * 10.0 / all.size()) / 10.0);
        info.addProperty("praiseWithPercent", all.isEmpty() ? "100%" : (high * 100 / all.size()) + "%");
        JsonObject answer = new JsonObject();
        answer.add("page", pageItems);
        answer.add("labels", labelArray);
        answer.add("info", info);
        return answer;
    }

    /**
     * GET /HomePage/getProductEvaluation?priductId=&currentpage=&pagerows= (the older review list):
     * {code: "1", data: total count, totalpage, totalstar, pids: [one page of reviews]}, or code "0"
     * with a result text for an unknown product.
     */
    private Reply olderEvaluations(StubRequest r) {
        String code = r.param("priductId");
        JsonObject p = store.product(code);
        JsonObject answer = new JsonObject();
        if (p == null) {
            answer.addProperty("code", "0");
            answer.addProperty("result", "商品不存在");
            return Reply.json(answer);
        }
        int page = Math.max(1, r.intParam("currentpage", 1));
        int rows = Math.max(1, r.intParam("pagerows", 10));
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.array("evaluations")) {
                if (code.equals(StubStore.str(e.getAsJsonObject(), "productCode"))) {
                    all.add(e.getAsJsonObject());
                }
            }
        }
        int scoreSum = 0;
        for (JsonObject ev : all) {
            scoreSum += StubStore.num(ev, "score", 5);
        }
        String name = StubStore.str(p, "productName");
        int space = name.indexOf(' ');
        JsonArray pids = new JsonArray();
        int from = (page - 1) * rows;
        for (int i = from; i < Math.min(all.size(), from + rows); i++) {
            JsonObject ev = all.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", code + "-" + (i + 1));
            item.addProperty("detailContent", StubStore.str(ev, "content"));
            item.addProperty("userName", StubStore.str(ev, "accountName"));
            item.addProperty("productImage", StubStore.image(p));
            long date = ev.has("creationDate") ? ev.get("creationDate").getAsLong() : 0L;
            item.addProperty("recordDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(date)));
            item.addProperty("productId", code);
            item.addProperty("evaluateStar", String.valueOf(StubStore.num(ev, "score", 5)));
            item.addProperty("productName", name);
            item.addProperty("productScale", space > 0 ? name.substring(space + 1) : "");
            item.addProperty("productCompany", store.manufacturer(p));
            pids.add(item);
        }
        answer.addProperty("code", "1");
        answer.addProperty("data", String.valueOf(all.size()));
        answer.addProperty("totalpage", String.valueOf(Math.max(1, (all.size() + rows - 1) / rows)));
        answer.addProperty("totalstar", all.isEmpty() ? "0" : String.valueOf(Math.round(scoreSum * 10.0 / all.size()) / 10.0));
        answer.add("pids", pids);
        return Reply.json(answer);
    }

    /**
     * The older team (combination) page, activity/homepage/HPProductTeamDetailsActivity: the
     * seed's combination of that id with its products ("doctorySet", one of each, prices in yuan),
     * its price ("productMzInfo": the products' sum less the discount), the products' sum
     * ("productJkInfo"), each as {"teamId", "price"}, and status "B" (ended) when a product of it
     * is off the shelf.
     */
    private Reply olderTeamDetails(StubRequest r) {
        String teamId = r.param("teamId");
        JsonObject answer = new JsonObject();
        JsonObject team = null;
        synchronized (store) {
            for (JsonElement e : store.array("combinations")) {
                if (teamId != null && teamId.equals(StubStore.str(e.getAsJsonObject(), "id"))) {
                    team = e.getAsJsonObject();
                }
            }
        }
        if (team == null) {
            answer.addProperty("code", "0");
            answer.addProperty("result", "组合不存在");
            return Reply.json(answer);
        }
        List<String> codes = new ArrayList<>();
        codes.add(StubStore.str(team, "mainSkuCode"));
        for (JsonElement sub : StubStore.childArray(team, "subSkuCodes")) {
            codes.add(sub.getAsString());
        }
        JsonArray products = new JsonArray();
        int sum = 0;
        boolean ended = false;
        for (String code : codes) {
            JsonObject p = store.product(code);
            if (p == null) {
                continue;
            }
            int price = StubStore.num(p, "price", 0);
            sum += price;
            ended |= !onShelf(p);
            JsonObject item = new JsonObject();
            item.addProperty("productId", code);
            item.addProperty("productName", StubStore.str(p, "productName"));
            item.addProperty("productPic", StubStore.image(p));
            item.addProperty("productNum", 1);
            item.addProperty("productPrice", Math.round(price / 100f));
            products.add(item);
        }
        answer.addProperty("code", "1");
        answer.add("doctorySet", products);
        answer.addProperty("productMzInfo", teamPrice(teamId, sum - StubStore.num(team, "discount", 0)));
        answer.addProperty("productJkInfo", teamPrice(teamId, sum));
        answer.addProperty("status", ended ? "B" : "A");
        answer.addProperty("byIntroduction", StubStore.str(team, "name"));
        return Reply.json(answer);
    }

    // ---- the older product screen (homepage.HPProductDetailsActivityNew) ------------------

    /**
     * GET /HomePage/getProductDetails?productId=&loginName=: the product as the older screen
     * reads it; productLeft "3" off the shelf, "4" sold out, else "1"; isSell "false" for a
     * prescription drug (not sold online); prices in yuan, the market price empty for a product
     * that has none; priceType as the product has it (0 without one).
     */
    private Reply olderDetails(StubRequest r) {
        JsonObject p = store.product(r.param("productId"));
        if (p == null) {
            return Reply.notFound("商品不存在");
        }
        String code = StubStore.str(p, "productCode");
        String name = StubStore.str(p, "productName");
        int space = name.indexOf(' ');
        boolean otc = false;
        for (JsonElement sign : StubStore.childArray(p, "productSign")) {
            otc |= "OTC".equalsIgnoreCase(sign.getAsString());
        }
        JsonObject user = olderUser(r);
        boolean collected;
        synchronized (store) {
            collected = user != null && favorite(favorites(user), code) != null;
        }
        String left = String.valueOf(status(p));
        String sell = String.valueOf(!prescription(p));
        JsonObject info = new JsonObject();
        info.addProperty("productCode", code);
        info.addProperty("productName", name);
        info.addProperty("packing", space > 0 ? name.substring(space + 1) : "");
        info.addProperty("productDescription", StubStore.str(p, "introduction"));
        info.addProperty("productEffect", StubStore.str(p, "introduction"));
        info.addProperty("ourPrice", StubStore.yuan(StubStore.num(p, "price", 0)));
        info.addProperty("marketPrice", p.has("marketPrice") ? StubStore.yuan(StubStore.num(p, "marketPrice", 0)) : "");
        info.addProperty("priceType", StubStore.num(p, "priceType", 0));
        info.addProperty("monthSales", String.valueOf(StubStore.num(p, "sales", 0)));
        info.addProperty("productLeft", left);
        info.addProperty("isSell", sell);
        info.addProperty("eMark", "1");
        info.addProperty("iShopCart", "1");
        info.addProperty("isContainOTC", otc);
        info.addProperty("isCollection", String.valueOf(collected));
        info.addProperty("collectionId", collected ? code : "");
        JsonArray packings = new JsonArray();
        JsonObject packing = new JsonObject();
        packing.addProperty("productCode", code);
        packing.addProperty("packing", info.get("packing").getAsString());
        packings.add(packing);
        info.add("packings", packings);
        JsonArray images = new JsonArray();
        images.add(StubStore.image(p));
        JsonObject answer = new JsonObject();
        answer.add("productInfo", info);
        answer.add("imgList", images);
        for (String key : new String[]{"productLeft", "isSell", "eMark", "iShopCart", "isCollection", "collectionId"}) {
            answer.add(key, info.get(key));
        }
        answer.addProperty("isContainOTC", otc);
        // The oldest screen (homepage.HPProductDetailsActivity) reads result, product and teams.
        JsonObject product = info.deepCopy();
        product.addProperty("userEvaluateNum", String.valueOf(evaluationCount(code)));
        product.addProperty("isThirdProduct", "false");
        product.add("certificateImageLists", new JsonArray());
        answer.addProperty("result", 1);
        answer.add("product", product);
        answer.add("teams", new JsonArray());
        return Reply.json(answer);
    }

    private int evaluationCount(String code) {
        int n = 0;
        synchronized (store) {
            for (JsonElement e : store.array("evaluations")) {
                n += code.equals(StubStore.str(e.getAsJsonObject(), "productCode")) ? 1 : 0;
            }
        }
        return n;
    }

    /** GET /HomePage/getLocationRecommend?geo=: the first four products on the shelf (the place is not used here). */
    private Reply locationRecommend(StubRequest r) {
        JsonArray products = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("products")) {
                JsonObject p = e.getAsJsonObject();
                if (onShelf(p) && products.size() < 4) {
                    JsonObject item = new JsonObject();
                    item.addProperty("productCode", StubStore.str(p, "productCode"));
                    item.addProperty("productName", StubStore.str(p, "productName"));
                    products.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("products", products);
        return Reply.json(answer);
    }

    /**
     * GET /HomePage/getBuyNowPrice?productId=&number=: the unit price and what the count costs, in
     * yuan.
     */
    private Reply olderBuyNowPrice(StubRequest r) {
        JsonObject p = store.product(r.param("productId"));
        if (p == null) {
            return Reply.notFound("商品不存在");
        }
        int number;
        try {
            number = Integer.parseInt(r.param("number").trim());
        } catch (NumberFormatException e) {
            number = 0;
        }
        int price = StubStore.payPrice(p);
        JsonObject answer = new JsonObject();
        answer.addProperty("unitPrice", StubStore.yuan(price));
        answer.addProperty("totalPrice", StubStore.yuan(price * Math.max(number, 0)));
        return Reply.json(answer);
    }

    /** GET /PersonalCenter/getCollectionStatus?productId=&loginName=: {isCollection: "1" | "0"}. */
    private Reply olderCollectionStatus(StubRequest r) {
        JsonObject user = olderUser(r);
        JsonObject answer = new JsonObject();
        synchronized (store) {
            boolean kept = user != null && favorite(favorites(user), r.param("productId")) != null;
            answer.addProperty("isCollection", kept ? "1" : "0");
        }
        return Reply.json(answer);
    }

    /** GET /PersonalCenter/addMyCollection?productId=&loginName=: keeps the product; {result, collectionId}. */
    private Reply olderAddCollection(StubRequest r) {
        JsonObject user = olderUser(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        String code = r.param("productId");
        if (store.product(code) == null) {
            return Reply.notFound("商品不存在");
        }
        synchronized (store) {
            JsonArray list = favorites(user);
            if (favorite(list, code) == null) {
                list.add(code);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "1");
        answer.addProperty("collectionId", code);
        return Reply.json(answer);
    }

    /** GET /PersonalCenter/deleteMyCollection?collectionId=&loginName=: no longer keeps the product. */
    private Reply olderDeleteCollection(StubRequest r) {
        JsonObject user = olderUser(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonArray list = favorites(user);
            JsonElement f = favorite(list, r.param("collectionId"));
            if (f != null) {
                list.remove(f);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "1");
        return Reply.json(answer);
    }

    /** A team's price as the page reads it: {"teamId": ..., "price": yuan}, as text. */
    private static String teamPrice(String teamId, int fen) {
        JsonObject price = new JsonObject();
        price.addProperty("teamId", teamId);
        price.addProperty("price", StubStore.yuan(fen));
        return price.toString();
    }

    // ---- favourites -------------------------------------------------------------------------

    /** The user's favourites: product codes, shared with the cart's "move to favourites". */
    private JsonArray favorites(JsonObject user) {
        return StubStore.childArray(store.object("favorites"), StubStore.str(user, "userId"));
    }

    private static JsonElement favorite(JsonArray favorites, String code) {
        for (JsonElement f : favorites) {
            if (f.getAsString().equals(code)) {
                return f;
            }
        }
        return null;
    }

    /** GET /member/myFavorites/{code}: [{id}] when the user keeps the product, else []. */
    private Reply favoriteOf(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonArray answer = new JsonArray();
        synchronized (store) {
            if (favorite(favorites(user), r.var("code")) != null) {
                JsonObject f = new JsonObject();
                f.addProperty("id", r.var("code"));
                f.addProperty("productCode", r.var("code"));
                answer.add(f);
            }
        }
        return Reply.json(answer);
    }

    /** POST /details/api/app/favourites/{code}: keeps the product; answers {favoriteId}. */
    private Reply addFavorite(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        String code = r.var("code");
        if (store.product(code) == null) {
            return Reply.notFound("商品不存在");
        }
        synchronized (store) {
            JsonArray list = favorites(user);
            if (favorite(list, code) == null) {
                list.add(code);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("favoriteId", code);
        return Reply.json(answer);
    }

    /** PUT /v2/users/myFavorites/{code}: no longer keeps the product. */
    private Reply removeFavorite(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        synchronized (store) {
            JsonArray list = favorites(user);
            JsonElement f = favorite(list, r.var("code"));
            if (f != null) {
                list.remove(f);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return Reply.json(answer);
    }

    // ---- buy now ---------------------------------------------------------------------------

    /**
     * POST /v3/settle/purchaseNow {skuCode, quantity, combineId}: checks that the amount can be
     * bought now; the order itself is confirmed on the order confirm page.
     */
    private Reply purchaseNow(StubRequest r) {
        if (user(r) == null) {
            return Reply.unauthorized();
        }
        String code = r.param("skuCode");
        JsonObject p = store.product(code);
        int amount = r.intParam("quantity", 1);
        String reason = cannotBuy(p, amount);
        if (reason != null) {
            return Reply.error(p == null ? 404 : 400, "PURCHASE_REFUSED", reason);
        }
        keepBuyNow(user(r), code, amount, r.param("combineId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("couponStatus", 0);
        answer.addProperty("productCode", code);
        answer.addProperty("quantity", amount);
        answer.addProperty("total", StubStore.payPrice(p) * amount);
        return Reply.json(answer);
    }

    /**
     * GET /v1/stairprice?id=&num=: the price for this count (one price for every count here), the
     * stock the spec popup caps the count at, and a shortage note when the count is over it.
     */
    private Reply stairPrice(StubRequest r) {
        JsonObject p = store.product(r.param("id"));
        if (p == null) {
            return Reply.notFound("商品不存在");
        }
        int stock = StubStore.num(p, "stock", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("stairPrice", String.valueOf(StubStore.payPrice(p)));
        answer.addProperty("stock", stock);
        answer.addProperty("stockShortageMsg", r.intParam("num", 1) > stock ? "库存不足，仅剩" + stock + "件" : "");
        answer.addProperty("isRestrictionSku", false);
        return Reply.json(answer);
    }

    /**
     * GET /v1/purchase/{code}?productNum=&couponType=&activityId=&combineId=: buy with the best
     * coupon: couponStatus 1 when a coupon of the user applies to the amount, 0 when none does.
     */
    private Reply purchase(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject p = store.product(r.var("code"));
        int amount = r.intParam("productNum", 1);
        String reason = cannotBuy(p, amount);
        if (reason != null) {
            return Reply.error(p == null ? 404 : 400, "PURCHASE_REFUSED", reason);
        }
        int price = StubStore.payPrice(p) * amount;
        int status = 0;
        synchronized (store) {
            // userCoupons: {userId: [couponId, ...]}; a coupon applies when the price reaches its threshold.
            for (JsonElement id : StubStore.childArray(store.object("userCoupons"), StubStore.str(user, "userId"))) {
                JsonObject coupon = StubStore.find(store.array("coupons"), "couponId", id.getAsString());
                if (coupon != null && StubStore.num(coupon, "threshold", 0) <= price) {
                    status = 1;
                    break;
                }
            }
        }
        keepBuyNow(user, r.var("code"), amount, r.param("combineId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("couponStatus", status);
        return Reply.json(answer);
    }

    /**
     * Keeps what the user buys now (a product, or sets of the combination combineId) as the line
     * the order confirm settles instead of the cart, until the order is placed or the cart is
     * checked out (OrderHandler.selectedLines).
     */
    private void keepBuyNow(JsonObject user, String code, int amount, String combineId) {
        JsonObject line = new JsonObject();
        line.addProperty("productCode", code);
        line.addProperty("amount", amount);
        line.addProperty("selected", true);
        if (!combineId.isEmpty()) {
            line.addProperty("combineId", combineId);
        }
        synchronized (store) {
            user.add("buyNow", line);
        }
    }

    /**
     * GET /promosCombinationForApp/{id}: a collocation (combination) as the collocation screen
     * reads it (TeamProductData): its name and its products, each at its price in the set (the
     * main product less the combination's discount).
     */
    private Reply collocation(StubRequest r) {
        synchronized (store) {
            JsonObject comb = StubStore.find(store.array("combinations"), "id", r.var("id"));
            if (comb == null) {
                return Reply.notFound("组合不存在");
            }
            List<String> codes = new ArrayList<>();
            codes.add(StubStore.str(comb, "mainSkuCode"));
            for (JsonElement sub : StubStore.childArray(comb, "subSkuCodes")) {
                codes.add(sub.getAsString());
            }
            JsonArray relations = new JsonArray();
            for (String code : codes) {
                JsonObject p = store.product(code);
                if (p == null) {
                    continue;
                }
                JsonObject relation = new JsonObject();
                relation.addProperty("sub_sku_code", Integer.parseInt(code));
                relation.addProperty("sub_sku_name", StubStore.str(p, "productName"));
                relation.addProperty("num", 1);
                relation.addProperty("manufacturer", store.manufacturer(p));
                relation.addProperty("packing", StubStore.packing(p));
                relation.addProperty("productImageUrl", StubStore.image(p));
                relation.addProperty("marketPrice", StubStore.num(p, "marketPrice", 0));
                relation.addProperty("jkPrice", StubStore.num(p, "price", 0));
                relation.addProperty("ourPrice", StubStore.payPrice(p) - (relations.size() == 0 ? StubStore.num(comb, "discount", 0) : 0));
                relation.addProperty("prescriptionType", prescription(p) ? 4 : 0);
                relation.addProperty("productStatusType", status(p));
                relation.addProperty("merchantManageCode", Integer.parseInt(CartHandler.merchantOf(p)));
                relations.add(relation);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", Integer.parseInt(StubStore.str(comb, "id")));
            answer.addProperty("combineId", StubStore.str(comb, "id"));
            answer.addProperty("combination_name", StubStore.str(comb, "name"));
            answer.addProperty("productCode", StubStore.str(comb, "mainSkuCode"));
            answer.addProperty("num", "1");
            answer.add("promoCombinationRelations", relations);
            return Reply.json(answer);
        }
    }

    /**
     * POST /details/api/app/book/{code} and /v2/product/productnothings/preOrder: registers an
     * arrival notice for a sold-out product (a phone number for guests).
     */
    private Reply arrivalNotice(StubRequest r) {
        String code = r.var("code");
        if (code == null || code.isEmpty()) {
            code = r.param("productCode");
        }
        JsonObject p = store.product(code);
        if (p == null) {
            return Reply.notFound("商品不存在");
        }
        JsonObject user = user(r);
        String phone = r.param("phone");
        if (user == null && phone.isEmpty()) {
            return Reply.unauthorized();
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("productCode", code);
        notice.addProperty("userId", user == null ? "" : StubStore.str(user, "userId"));
        notice.addProperty("phone", phone);
        synchronized (store) {
            store.array("arrivalNotices").add(notice);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "登记成功");
        return Reply.json(answer);
    }
}
