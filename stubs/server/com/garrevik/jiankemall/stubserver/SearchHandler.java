// Local stand-in for the app's back-end: search (hot words here; the search part adds the rest).
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search. The state's "searchCounts" counts searches per keyword (seeded); a keyword search
 * should add to it, so the hot words follow what users search. Search by symptom: the seed's
 * "diseases" (id, name, texts, keywords) are matched by keyword against the products, the
 * combinations and the "articles".
 */
public class SearchHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.get("/v2/search/hotWords", this::hotWords);
        router.get("/v4/searchs", this::search);
        router.get("/v1/brands", this::brands);
        router.get("/promos/promosinfo-batch/app/{codes}", this::promotionLabels);
        router.get("/v3/searchs/associate", this::associate);
        router.get("/homepage/searchBydisease", this::searchByDisease);
        router.get("/homepage/article/{id}", this::article);
        router.get("/v1/findacure", this::findMedicine);
        router.get("/category/api/fullCategories", this::categories);
        router.get("/category/api/recommend/categories", this::recommendCategories);
        router.get("/product-oos/oosproducts", this::similarProducts);
        router.any("/v1/doctor/search", this::searchDoctors);
        router.any("/v1/hospital/departments", this::departments);
        router.any("/v1/doctor/detail", this::doctorDetail);
        router.any("/v1/doctor/assess", this::doctorAssess);
        router.get("/HomePage/searchByWordResult", this::olderKeywordSearch);
        router.get("/HomePage/searchByType", this::olderTypeSearch);
        router.get("/HomePage/queryCondition", this::olderConditions);
        router.get("/HomePage/scanResult", this::scanResult);
        router.post("/imagesearch/v2", this::imageSearch);
        router.post("/imagesearch/ocr", this::imageOcr);
    }

    /**
     * POST /imagesearch/v2 {"image": base64 picture}: {"searchId", "imageSearch": [...]} of the
     * on-sale products whose picture (as the stand-in draws it, one colour) has the photo's mean
     * colour, each channel within 12; none found gives no products and the searchId, for the OCR.
     */
    private Reply imageSearch(StubRequest r) {
        java.awt.Color mean = meanColour(r.param("image"));
        JsonArray found = new JsonArray();
        for (JsonObject p : store.products()) {
            java.awt.Color c = AppHandler.colour(java.net.URI.create(StubStore.image(p)).getPath());
            if (mean != null && ProductHandler.onShelf(p) && Math.abs(c.getRed() - mean.getRed()) <= 12
                    && Math.abs(c.getGreen() - mean.getGreen()) <= 12 && Math.abs(c.getBlue() - mean.getBlue()) <= 12) {
                JsonObject o = new JsonObject();
                o.addProperty("productCode", StubStore.str(p, "productCode"));
                o.addProperty("productName", StubStore.str(p, "productName"));
                String name = StubStore.str(p, "productName");
                o.addProperty("packing", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
                o.addProperty("imageUrl", StubStore.image(p));
                o.addProperty("ourPrice", StubStore.payPrice(p));
                o.addProperty("productStatusType", StubStore.num(p, "stock", 0) > 0 ? 2 : 4);
                found.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("searchId", System.currentTimeMillis() + "_" + r.param("image").hashCode());
        out.add("imageSearch", found);
        return Reply.json(out);
    }

    /** POST /imagesearch/ocr: the stand-in reads no text in pictures, {"chinese": [], "english": []}. */
    private Reply imageOcr(StubRequest r) {
        JsonObject out = new JsonObject();
        out.add("chinese", new JsonArray());
        out.add("english", new JsonArray());
        return Reply.json(out);
    }

    /** The mean colour of a base64 picture, or null when it is no picture. */
    private static java.awt.Color meanColour(String base64) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(base64)));
            long red = 0, green = 0, blue = 0, n = (long) image.getWidth() * image.getHeight();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    red += (rgb >> 16) & 0xff;
                    green += (rgb >> 8) & 0xff;
                    blue += rgb & 0xff;
                }
            }
            return new java.awt.Color((int) (red / n), (int) (green / n), (int) (blue / n));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The older result screens (activity/homepage/SearchResultBaseActivity). GET
     * /HomePage/searchByWordResult?searchWord=&sort=&desc=&brand=&maxPrice=&minPrice=&category=:
     * {"productList": [...], "total"} of the products that match the keyword, kept to the brand
     * (seed "productBrands"), the top category and the price range in yuan, sorted by "sales" (most
     * first) or "price" (desc "1" highest first, else lowest first).
     */
    private Reply olderKeywordSearch(StubRequest r) {
        return olderResults(r, olderHits("", r.param("searchWord")));
    }

    /** GET /HomePage/searchByType?typeId=&...: as the keyword search, for the products of a type (seed "searchTypes"). */
    private Reply olderTypeSearch(StubRequest r) {
        return olderResults(r, olderHits("1", r.param("typeId")));
    }

    /**
     * GET /HomePage/queryCondition?searchType=&searchWord=: what the products of a type ("1", or a
     * word that is a type's id) or of a keyword can be filtered by, {"brands": [names], "categories":
     * [{"id", "name"}]}, and "recommendList", the same products most sold first.
     */
    private Reply olderConditions(StubRequest r) {
        List<JsonObject> hits = olderHits(r.param("searchType"), r.param("searchWord"));
        hits.sort((a, b) -> Integer.compare(StubStore.num(b, "sales", 0), StubStore.num(a, "sales", 0)));
        JsonArray brands = new JsonArray();
        JsonArray categories = new JsonArray();
        JsonArray recommend = new JsonArray();
        synchronized (store) {
            for (JsonObject p : hits) {
                JsonElement brand = new JsonPrimitive(brand(p));
                if (!brand(p).isEmpty() && !brands.contains(brand)) {
                    brands.add(brand);
                }
                JsonObject c = StubStore.find(store.array("categories"), "id", StubStore.str(p, "categoryId"));
                if (c != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", StubStore.str(c, "id"));
                    o.addProperty("name", StubStore.str(c, "name"));
                    if (!categories.contains(o)) {
                        categories.add(o);
                    }
                }
                recommend.add(olderRow(p));
            }
        }
        JsonObject out = new JsonObject();
        out.add("brands", brands);
        out.add("categories", categories);
        out.add("recommendList", recommend);
        return Reply.json(out);
    }

    /** The on-sale products of a type (searchType "1" or a key that is a type's id), else those matching the keyword. */
    private List<JsonObject> olderHits(String searchType, String key) {
        String k = key == null ? "" : key.trim();
        List<JsonObject> hits = new ArrayList<>();
        synchronized (store) {
            JsonObject type = StubStore.find(store.array("searchTypes"), "id", k);
            if (type == null && "1".equals(searchType)) {
                return hits;
            }
            for (JsonObject p : store.products()) {
                boolean onSale = !p.has("onSale") || StubStore.bool(p, "onSale");
                if (type != null ? onSale && sharesKeyword(p, StubStore.childArray(type, "keywords"))
                        : !k.isEmpty() && matches(p, k)) {
                    hits.add(p);
                }
            }
        }
        return hits;
    }

    private Reply olderResults(StubRequest r, List<JsonObject> hits) {
        String brand = r.param("brand") == null ? "" : r.param("brand");
        String category = r.param("category") == null ? "" : r.param("category");
        List<JsonObject> kept = new ArrayList<>();
        synchronized (store) {
            for (JsonObject p : hits) {
                double yuan = StubStore.payPrice(p) / 100.0;
                if ((brand.isEmpty() || brand.equals(brand(p)))
                        && (category.isEmpty() || category.equals(StubStore.str(p, "categoryId")))
                        && (!number(r.param("minPrice")) || yuan >= Double.parseDouble(r.param("minPrice")))
                        && (!number(r.param("maxPrice")) || yuan <= Double.parseDouble(r.param("maxPrice")))) {
                    kept.add(p);
                }
            }
        }
        if ("sales".equals(r.param("sort"))) {
            kept.sort((a, b) -> Integer.compare(StubStore.num(b, "sales", 0), StubStore.num(a, "sales", 0)));
        } else if ("price".equals(r.param("sort"))) {
            int sign = "1".equals(r.param("desc")) ? -1 : 1;
            kept.sort((a, b) -> sign * Integer.compare(StubStore.payPrice(a), StubStore.payPrice(b)));
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject p : kept) {
                list.add(olderRow(p));
            }
        }
        JsonObject out = new JsonObject();
        out.add("productList", list);
        out.addProperty("total", kept.size());
        return Reply.json(out);
    }

    private static boolean number(String s) {
        return s != null && s.trim().matches("\\d+(\\.\\d+)?");
    }

    private String brand(JsonObject p) {
        return StubStore.str(store.object("productBrands"), StubStore.str(p, "productCode"));
    }

    /** A product as the older result screens show it: prices in yuan. */
    private JsonObject olderRow(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("productCode", StubStore.str(p, "productCode"));
        o.addProperty("productName", StubStore.str(p, "productName"));
        o.addProperty("ourPrice", StubStore.yuan(StubStore.payPrice(p)));
        o.addProperty("productPic", StubStore.image(p));
        o.addProperty("brand", brand(p));
        return o;
    }

    /**
     * GET /HomePage/scanResult?code=&loginName=: {"product": {productId, productName, spec,
     * manufacturer (the brand), ourPrice, marketPrice (yuan), productPic, collectionId ("" when the
     * user hasn't collected it)}} for the code of a seed product; {} for any other code.
     */
    private Reply scanResult(StubRequest r) {
        JsonObject out = new JsonObject();
        synchronized (store) {
            JsonObject p = store.product(r.param("code") == null ? "" : r.param("code").trim());
            if (p != null) {
                JsonObject o = new JsonObject();
                o.addProperty("productId", StubStore.str(p, "productCode"));
                o.addProperty("productName", StubStore.str(p, "productName"));
                String name = StubStore.str(p, "productName");
                o.addProperty("spec", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
                o.addProperty("manufacturer", brand(p));
                o.addProperty("ourPrice", StubStore.yuan(StubStore.payPrice(p)));
                o.addProperty("marketPrice", StubStore.yuan(StubStore.num(p, "marketPrice", 0)));
                o.addProperty("productPic", StubStore.image(p));
                o.addProperty("collectionId", "");
                out.add("product", o);
            }
        }
        return Reply.json(out);
    }

    /**
     * GET /v1/findacure: the find tab's floors; one category floor whose rooms are the top-level
     * categories, each opening its category screen, then a card floor of the seed's "findNav" rooms.
     */
    private Reply findMedicine(StubRequest r) {
        JsonArray rooms = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (StubStore.str(c, "pid").isEmpty()) {
                    JsonObject room = new JsonObject();
                    room.addProperty("roomId", StubStore.str(c, "id"));
                    room.addProperty("roomTitle", StubStore.str(c, "name"));
                    room.addProperty("action", "jkmall://nowAllTypes?categoryId=" + StubStore.str(c, "id"));
                    rooms.add(room);
                }
            }
        }
        JsonObject floor = new JsonObject();
        floor.addProperty("floorId", "1");
        floor.addProperty("floorName", "分类找药");
        floor.addProperty("floorTemplateName", "MidCatetory");
        floor.add("rooms", rooms);
        JsonArray navRooms = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("findNav")) {
                JsonObject room = new JsonObject();
                room.addProperty("roomTitle", StubStore.str(e.getAsJsonObject(), "title"));
                room.addProperty("action", StubStore.str(e.getAsJsonObject(), "action"));
                navRooms.add(room);
            }
        }
        JsonObject nav = new JsonObject();
        nav.addProperty("floorId", "2");
        nav.addProperty("floorTemplateName", "CardNavList");
        nav.add("rooms", navRooms);
        JsonArray floors = new JsonArray();
        floors.add(floor);
        floors.add(nav);
        JsonObject out = new JsonObject();
        out.add("floors", floors);
        return Reply.json(out);
    }

    /** GET /category/api/fullCategories[?pid=]: the top-level categories, or the children of pid. */
    private Reply categories(StubRequest r) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (StubStore.str(c, "pid").equals(r.param("pid"))) {
                    list.add(category(c));
                }
            }
        }
        return Reply.json(list);
    }

    /** GET /category/api/recommend/categories: a root entry, then the sub-categories whose products sell most. */
    private Reply recommendCategories(StubRequest r) {
        JsonArray list = new JsonArray();
        JsonObject root = new JsonObject();
        root.addProperty("id", "0");
        root.addProperty("pid", "");
        list.add(root);
        synchronized (store) {
            for (JsonElement e : store.array("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (!StubStore.str(c, "pid").isEmpty() && !categoryProducts(StubStore.str(c, "id")).isEmpty()) {
                    JsonObject o = category(c);
                    o.addProperty("pid", "0");
                    list.add(o);
                }
            }
        }
        return Reply.json(list);
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", StubStore.str(c, "id"));
        o.addProperty("pid", StubStore.str(c, "pid"));
        o.addProperty("categoryCode", StubStore.str(c, "id"));
        o.addProperty("categoryName", StubStore.str(c, "name"));
        o.addProperty("categoryImage", "");
        o.addProperty("adImage", "");
        o.addProperty("adLink", "");
        return o;
    }

    /**
     * The products of a category: of a top-level one those filed under it; of a sub-category those
     * of its parent that share one of its keywords.
     */
    private List<JsonObject> categoryProducts(String cid) {
        JsonObject c = StubStore.find(store.array("categories"), "id", cid);
        List<JsonObject> list = new ArrayList<>();
        if (c == null) {
            return list;
        }
        boolean sub = !StubStore.str(c, "pid").isEmpty();
        String top = sub ? StubStore.str(c, "pid") : cid;
        for (JsonObject p : store.products()) {
            boolean onSale = !p.has("onSale") || StubStore.bool(p, "onSale");
            if (onSale && StubStore.str(p, "categoryId").equals(top) && (!sub || sharesKeyword(p, StubStore.childArray(c, "keywords")))) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * /v1/doctor/search?keyword=&pn=&ps=[&departmentId=&parentDepartmentId=&doctorType=1 (free)
     * or 2 (experts: a doctorTitle of 主任医师 or 副主任医师)&priceScope=1|2|3 (askFee 0-500,
     * 600-1000, 1000 and up, in fen)&sort=1 (the seed's order)|2 (askCount, most first)|3
     * (goodAppraiseRate, highest first)|4 (avgResponse, in minutes, quickest first)&priceSort=true|false
     * (fee rising or falling)]: {"code": "0", "data": {"list", "total"}} of the seed's "doctors"
     * whose name, skill, department or hospital holds the keyword.
     */
    private Reply searchDoctors(StubRequest r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
        List<JsonObject> hits = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.array("doctors")) {
                JsonObject d = e.getAsJsonObject();
                String text = StubStore.str(d, "realName") + StubStore.str(d, "skill") + StubStore.str(d, "departmentName")
                        + StubStore.str(d, "parentDepartmentName") + StubStore.str(d, "hospitalName");
                if (text.contains(keyword)
                        && (!r.has("departmentId") || r.param("departmentId").equals(StubStore.str(d, "departmentId")))
                        && (!r.has("parentDepartmentId") || r.param("parentDepartmentId").equals(StubStore.str(d, "parentDepartmentId")))
                        && (!"1".equals(r.param("doctorType")) || StubStore.num(d, "askFee", 0) <= 0)
                        && (!"2".equals(r.param("doctorType")) || StubStore.str(d, "doctorTitle").endsWith("主任医师"))
                        && inPriceScope(StubStore.num(d, "askFee", 0), r.param("priceScope"))) {
                    hits.add(d.deepCopy());
                }
            }
        }
        if ("2".equals(r.param("sort"))) {
            hits.sort((a, b) -> Integer.compare(StubStore.num(b, "askCount", 0), StubStore.num(a, "askCount", 0)));
        } else if ("3".equals(r.param("sort"))) {
            hits.sort((a, b) -> Double.compare(rate(b), rate(a)));
        } else if ("4".equals(r.param("sort"))) {
            hits.sort((a, b) -> Integer.compare(StubStore.num(a, "avgResponse", Integer.MAX_VALUE),
                    StubStore.num(b, "avgResponse", Integer.MAX_VALUE)));
        }
        if (r.has("priceSort")) {
            int sign = "true".equals(r.param("priceSort")) ? 1 : -1;
            hits.sort((a, b) -> sign * Integer.compare(StubStore.num(a, "askFee", 0), StubStore.num(b, "askFee", 0)));
        }
        int page = Math.max(1, r.intParam("pn", 1));
        int size = Math.max(1, r.intParam("ps", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            list.add(hits.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", hits.size());
        return coded(data);
    }

    /** Whether a fee (in fen) lies in the doctor search's price range 1 (0-500), 2 (600-1000) or 3 (1000 and up); no range holds all. */
    private static boolean inPriceScope(int fee, String scope) {
        if ("1".equals(scope)) {
            return fee <= 500;
        } else if ("2".equals(scope)) {
            return fee >= 600 && fee <= 1000;
        } else if ("3".equals(scope)) {
            return fee >= 1000;
        }
        return true;
    }

    /** A doctor's goodAppraiseRate ("99%") as a number; none counts as 0. */
    private static double rate(JsonObject doctor) {
        String rate = StubStore.str(doctor, "goodAppraiseRate").replace("%", "").trim();
        return rate.isEmpty() ? 0 : Double.parseDouble(rate);
    }

    /** /v1/hospital/departments: {"code": "0", "data": the seed's "departments" with their sub-departments}. */
    private Reply departments(StubRequest r) {
        synchronized (store) {
            return coded(store.array("departments").deepCopy());
        }
    }

    /** /v1/doctor/detail?doctorId=: {"code": "0", "data": the doctor}; an unknown id has no data. */
    private Reply doctorDetail(StubRequest r) {
        synchronized (store) {
            JsonObject d = StubStore.find(store.array("doctors"), "id", r.param("doctorId"));
            return coded(d == null ? null : d.deepCopy());
        }
    }

    /** /v1/doctor/assess?doctorId=: {"code": "0", "data": {"list", "total"}}, the doctor's evaluations (none are kept). */
    private Reply doctorAssess(StubRequest r) {
        JsonObject data = new JsonObject();
        data.add("list", new JsonArray());
        data.addProperty("total", 0);
        return coded(data);
    }

    private static Reply coded(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", "0");
        out.add("data", data);
        return Reply.json(out);
    }

    /**
     * GET /product-oos/oosproducts?oosProductCode=&page=(from 0)&size=: {"oosProduct": the
     * product, "content": the on-sale products in stock that share a keyword with it, most sold
     * first (prices in fen), "totalPages"}. An unknown code has no oosProduct and no content.
     */
    private Reply similarProducts(StubRequest r) {
        int page = Math.max(0, r.intParam("page", 0));
        int size = Math.max(1, r.intParam("size", 10));
        JsonObject out = new JsonObject();
        List<JsonObject> similar = new ArrayList<>();
        synchronized (store) {
            JsonObject oos = store.product(r.param("oosProductCode"));
            if (oos != null) {
                JsonObject o = similar(oos);
                o.addProperty("productStatusType", StubStore.num(oos, "stock", 0) > 0 ? 2 : 4);
                out.add("oosProduct", o);
                for (JsonObject p : store.products()) {
                    boolean onSale = !p.has("onSale") || StubStore.bool(p, "onSale");
                    if (p != oos && onSale && StubStore.num(p, "stock", 0) > 0 && sharesKeyword(p, StubStore.childArray(oos, "keywords"))) {
                        similar.add(p);
                    }
                }
            }
        }
        similar.sort((a, b) -> Integer.compare(StubStore.num(b, "sales", 0), StubStore.num(a, "sales", 0)));
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(similar.size(), (page + 1) * size); i++) {
            content.add(similar(similar.get(i)));
        }
        out.add("content", content);
        out.addProperty("totalPages", (similar.size() + size - 1) / size);
        return Reply.json(out);
    }

    private static JsonObject similar(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("productCode", StubStore.str(p, "productCode"));
        o.addProperty("productName", StubStore.str(p, "productName"));
        o.addProperty("introduction", StubStore.str(p, "introduction"));
        o.addProperty("imageUrl", StubStore.image(p));
        o.addProperty("price", String.valueOf(StubStore.payPrice(p)));
        o.addProperty("manufacturer", "");
        o.addProperty("packing", "");
        return o;
    }

    /**
     * GET /homepage/searchBydisease?id=: {"info": {summarize, treated, treatMedecines,
     * recommendCombination, relateArticle}} for the symptom with this id. The medicines are the
     * products sharing a keyword with it (most sold first), the combinations those holding one of
     * these medicines, the articles those sharing a keyword. An id the seed doesn't know has no
     * texts and empty lists.
     */
    private Reply searchByDisease(StubRequest r) {
        JsonObject info = new JsonObject();
        synchronized (store) {
            JsonObject disease = StubStore.find(store.array("diseases"), "id", r.param("id"));
            JsonArray keywords = disease == null ? new JsonArray() : StubStore.childArray(disease, "keywords");
            info.addProperty("id", r.param("id"));
            info.addProperty("name", StubStore.str(disease, "name"));
            info.addProperty("summarize", StubStore.str(disease, "summarize"));
            info.addProperty("treated", StubStore.str(disease, "treated"));

            List<JsonObject> medicines = new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (sharesKeyword(p, keywords)) {
                    medicines.add(p);
                }
            }
            medicines.sort((a, b) -> Integer.compare(StubStore.num(b, "sales", 0), StubStore.num(a, "sales", 0)));
            JsonArray treat = new JsonArray();
            List<String> codes = new ArrayList<>();
            for (JsonObject p : medicines) {
                codes.add(StubStore.str(p, "productCode"));
                JsonObject m = new JsonObject();
                m.addProperty("productCode", StubStore.str(p, "productCode"));
                m.addProperty("productName", StubStore.str(p, "productName"));
                m.addProperty("introduction", StubStore.str(p, "introduction"));
                m.addProperty("productPic", StubStore.image(p));
                m.addProperty("ourPrice", StubStore.yuan(StubStore.payPrice(p)));
                m.addProperty("marketPrice", StubStore.yuan(StubStore.num(p, "marketPrice", 0)));
                m.addProperty("eMark", "1");
                m.addProperty("iShopCart", "1");
                treat.add(m);
            }
            info.add("treatMedecines", treat);

            JsonArray combinations = new JsonArray();
            for (JsonElement e : store.array("combinations")) {
                JsonObject comb = e.getAsJsonObject();
                List<String> parts = new ArrayList<>();
                parts.add(StubStore.str(comb, "mainSkuCode"));
                for (JsonElement sub : StubStore.childArray(comb, "subSkuCodes")) {
                    parts.add(sub.getAsString());
                }
                boolean holdsMedicine = false;
                for (String code : parts) {
                    holdsMedicine |= codes.contains(code);
                }
                if (holdsMedicine) {
                    combinations.add(combination(comb, parts, StubStore.str(disease, "doctorEvaluation")));
                }
            }
            info.add("recommendCombination", combinations);

            JsonArray related = new JsonArray();
            for (JsonElement e : store.array("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (sharesKeyword(a, keywords)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", StubStore.str(a, "id"));
                    o.addProperty("title", StubStore.str(a, "title"));
                    o.addProperty("subTitle", StubStore.str(a, "subTitle"));
                    o.addProperty("typeDescrible", StubStore.str(a, "typeDescrible"));
                    o.addProperty("imageUrl", "");
                    o.addProperty("jumpUrl", store.baseUrl + "/homepage/article/" + StubStore.str(a, "id") + ".html");
                    related.add(o);
                }
            }
            info.add("relateArticle", related);
        }
        JsonObject out = new JsonObject();
        out.add("info", info);
        return Reply.json(out);
    }

    /** A combination as the symptom pages show it: prices in fen, its products one each. */
    private JsonObject combination(JsonObject comb, List<String> parts, String doctorEvaluation) {
        int ourPrice = 0;
        int marketPrice = 0;
        JsonArray details = new JsonArray();
        for (String code : parts) {
            JsonObject p = store.product(code);
            if (p == null) {
                continue;
            }
            ourPrice += StubStore.payPrice(p);
            marketPrice += StubStore.num(p, "marketPrice", 0);
            JsonObject d = new JsonObject();
            d.addProperty("productCode", code);
            d.addProperty("productName", StubStore.str(p, "productName"));
            d.addProperty("productImageUrl", StubStore.image(p));
            d.addProperty("ourPrice", StubStore.payPrice(p));
            d.addProperty("quantity", 1);
            details.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("teamCode", StubStore.str(comb, "id"));
        o.addProperty("teamName", StubStore.str(comb, "name"));
        o.addProperty("ourPrice", Math.max(0, ourPrice - StubStore.num(comb, "discount", 0)));
        o.addProperty("marketPrice", marketPrice);
        o.addProperty("doctorEvaluation", doctorEvaluation);
        o.addProperty("eMark", "1");
        o.addProperty("iShopCart", "1");
        o.add("teamProductDetails", details);
        return o;
    }

    private static boolean sharesKeyword(JsonObject item, JsonArray keywords) {
        for (JsonElement k : StubStore.childArray(item, "keywords")) {
            if (keywords.contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** GET /homepage/article/{id}.html: a related-problem article of the seed as a page. */
    private Reply article(StubRequest r) {
        JsonObject a;
        synchronized (store) {
            a = StubStore.find(store.array("articles"), "id", r.var("id").replaceAll("\\.html$", ""));
        }
        if (a == null) {
            return Reply.notFound("no article " + r.var("id"));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(StubStore.str(a, "title"))
                + "</title></head><body><h1>" + escape(StubStore.str(a, "title")) + "</h1><p>"
                + escape(StubStore.str(a, "content")) + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Keyword search over the catalogue: a product matches when its name or one of its keywords
     * holds the keyword (or the keyword holds one of them). "sort" orders by sales or price
     * ("saleQuantity-desc", "lowestPrice-desc", "lowestPrice-asc"), "cfType" keeps non-prescription
     * ("1") or prescription ("2") products, "pn"/"ps" page the list. With
     * "cid" it lists the category's products instead.
     * {"products": {"results": [...], "hasMore": ..., "searchByWords": ..., "keywordType": ...}}.
     */
    private Reply search(StubRequest r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
        int page = Math.max(1, r.intParam("pn", 1));
        int size = Math.max(1, r.intParam("ps", 20));
        String sort = r.param("sort") == null ? "" : r.param("sort");
        List<JsonObject> hits = new ArrayList<>();
        synchronized (store) {
            if (r.has("cid")) {
                hits.addAll(categoryProducts(r.param("cid")));
            } else if (!keyword.isEmpty()) {
                for (JsonObject p : store.products()) {
                    if (matches(p, keyword)) {
                        hits.add(p);
                    }
                }
            }
        }
        // brand: the chosen brand names, each followed by a comma; the products of those brands stay.
        if (r.has("brand")) {
            List<String> chosen = java.util.Arrays.asList(r.param("brand").split(","));
            synchronized (store) {
                hits.removeIf(p -> !chosen.contains(brand(p)));
            }
        }
        // cfType: "1" keeps the non-prescription (OTC) products, "2" the prescription (RX) ones.
        if (r.has("cfType")) {
            JsonPrimitive sign = new JsonPrimitive("2".equals(r.param("cfType")) ? "RX" : "OTC");
            hits.removeIf(p -> !StubStore.childArray(p, "productSign").contains(sign));
        }
        if ("saleQuantity-desc".equals(sort)) {
            hits.sort((a, b) -> Integer.compare(StubStore.num(b, "sales", 0), StubStore.num(a, "sales", 0)));
        } else if ("lowestPrice-desc".equals(sort)) {
            hits.sort((a, b) -> Integer.compare(StubStore.payPrice(b), StubStore.payPrice(a)));
        } else if ("lowestPrice-asc".equals(sort)) {
            hits.sort((a, b) -> Integer.compare(StubStore.payPrice(a), StubStore.payPrice(b)));
        }
        // Only keywords that found something count towards the hot words.
        if (!hits.isEmpty()) {
            countSearch(store, keyword);
        }
        JsonArray results = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(hits.size(), from + size); i++) {
            results.add(original(hits.get(i)));
        }
        JsonObject products = new JsonObject();
        products.addProperty("keywordType", "user_input");
        products.addProperty("searchByWords", keyword);
        products.addProperty("hasMore", from + size < hits.size());
        products.addProperty("forbidden", 0);
        products.add("results", results);
        JsonObject out = new JsonObject();
        out.add("products", products);
        return Reply.json(out);
    }

    /**
     * GET /v1/brands?keyword=&cid=: {"code": "0", "data": {"brands": [names]}}, the brands (seed
     * "productBrands") of the products that the keyword or the category finds, each once.
     */
    private Reply brands(StubRequest r) {
        JsonArray brands = new JsonArray();
        synchronized (store) {
            List<JsonObject> hits = r.has("cid") ? categoryProducts(r.param("cid")) : new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (!r.has("cid") && r.has("keyword") && matches(p, r.param("keyword").trim())) {
                    hits.add(p);
                }
            }
            for (JsonObject p : hits) {
                JsonPrimitive brand = new JsonPrimitive(brand(p));
                if (!brand(p).isEmpty() && !brands.contains(brand)) {
                    brands.add(brand);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("brands", brands);
        JsonObject out = new JsonObject();
        out.addProperty("code", "0");
        out.add("data", data);
        return Reply.json(out);
    }

    /**
     * GET /promos/promosinfo-batch/app/{codes} (a,b,...): for each catalogue product, {"gift":
     * {"exist": false} (the seed has no gifts), "price": {"exist": whether it has a promotion price,
     * "lowestPrice": that price in fen}}; unknown codes are left out.
     */
    private Reply promotionLabels(StubRequest r) {
        JsonObject out = new JsonObject();
        synchronized (store) {
            for (String code : r.var("codes").split(",")) {
                JsonObject p = store.product(code.trim());
                if (p == null) {
                    continue;
                }
                int promotion = StubStore.num(p, "promotionPrice", 0);
                JsonObject gift = new JsonObject();
                gift.addProperty("exist", false);
                JsonObject price = new JsonObject();
                price.addProperty("exist", promotion > 0);
                if (promotion > 0) {
                    price.addProperty("lowestPrice", promotion);
                }
                JsonObject entry = new JsonObject();
                entry.add("gift", gift);
                entry.add("price", price);
                out.add(code.trim(), entry);
            }
        }
        return Reply.json(out);
    }

    /** {"code": "0", "info": [{"searchResult": name}, ...]}: names of products that match. */
    private Reply associate(StubRequest r) {
        String word = r.param("searchWord") == null ? "" : r.param("searchWord").trim();
        JsonArray info = new JsonArray();
        synchronized (store) {
            if (!word.isEmpty()) {
                for (JsonObject p : store.products()) {
                    if (info.size() < 10 && matches(p, word)) {
                        JsonObject t = new JsonObject();
                        t.addProperty("searchResult", StubStore.str(p, "productName"));
                        info.add(t);
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "0");
        out.add("info", info);
        return Reply.json(out);
    }

    /** Name or a keyword holds the word, or the word holds a keyword; off-sale products never match. */
    static boolean matches(JsonObject p, String word) {
        if (p.has("onSale") && !StubStore.bool(p, "onSale")) {
            return false;
        }
        String w = word.toLowerCase();
        if (StubStore.str(p, "productName").toLowerCase().contains(w)) {
            return true;
        }
        for (JsonElement k : StubStore.childArray(p, "keywords")) {
            String kw = k.getAsString().toLowerCase();
            if (kw.contains(w) || w.contains(kw)) {
                return true;
            }
        }
        return false;
    }

    /** A catalogue product as the search list carries it (prices in fen, as strings). */
    static JsonObject original(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("productCode", StubStore.str(p, "productCode"));
        o.addProperty("productName", StubStore.str(p, "productName"));
        o.addProperty("introduction", StubStore.str(p, "introduction"));
        o.addProperty("lowestPrice", String.valueOf(StubStore.payPrice(p)));
        o.addProperty("marketPrice", String.valueOf(StubStore.num(p, "marketPrice", 0)));
        o.addProperty("ourPrice", StubStore.payPrice(p));
        o.addProperty("thumbnailUri", StubStore.image(p));
        o.addProperty("existPromoPrice", StubStore.num(p, "promotionPrice", 0) > 0);
        // As the app's ProductStockType reads it: 2 on sale, 4 out of stock.
        o.addProperty("productStatusType", StubStore.num(p, "stock", 0) > 0 ? 2 : 4);
        o.addProperty("merchantManageCode", 0);
        o.add("productSign", StubStore.childArray(p, "productSign").deepCopy());
        o.add("diseases", StubStore.childArray(p, "keywords").deepCopy());
        return o;
    }

    /** {"data": [{"searchWord": ..., "word": ..., "isShow": "1"}, ...]}, most searched first. */
    private Reply hotWords(StubRequest r) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (String word : topWords(store, 10)) {
                JsonObject w = new JsonObject();
                w.addProperty("searchWord", word);
                w.addProperty("word", word);
                w.addProperty("isShow", "1");
                data.add(w);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.json(out);
    }

    /** The most searched keywords, most first. */
    static List<String> topWords(StubStore store, int limit) {
        List<Map.Entry<String, JsonElement>> entries;
        synchronized (store) {
            entries = new ArrayList<>(store.object("searchCounts").entrySet());
        }
        entries.sort((a, b) -> Integer.compare(b.getValue().getAsInt(), a.getValue().getAsInt()));
        List<String> words = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : entries) {
            if (words.size() >= limit) {
                break;
            }
            words.add(e.getKey());
        }
        return words;
    }

    /** Counts one search of the keyword. */
    static void countSearch(StubStore store, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        synchronized (store) {
            JsonObject counts = store.object("searchCounts");
            String k = keyword.trim();
            counts.addProperty(k, (counts.has(k) ? counts.get(k).getAsInt() : 0) + 1);
        }
    }
}
