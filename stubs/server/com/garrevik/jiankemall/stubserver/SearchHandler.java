// Local stand-in for the app's back-end: search (hot words here; the search part adds the rest).
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search. The state's "searchCounts" counts searches per keyword (seeded); a keyword search
 * should add to it, so the hot words follow what users search.
 */
public class SearchHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.get("/v2/search/hotWords", this::hotWords);
        router.get("/v4/searchs", this::search);
        router.get("/v3/searchs/associate", this::associate);
    }

    /**
     * Keyword search over the catalogue: a product matches when its name or one of its keywords
     * holds the keyword (or the keyword holds one of them). "sort" orders by sales or price
     * ("saleQuantity-desc", "lowestPrice-desc", "lowestPrice-asc"), "pn"/"ps" page the list.
     * {"products": {"results": [...], "hasMore": ..., "searchByWords": ..., "keywordType": ...}}.
     */
    private Reply search(StubRequest r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
        int page = Math.max(1, r.intParam("pn", 1));
        int size = Math.max(1, r.intParam("ps", 20));
        String sort = r.param("sort") == null ? "" : r.param("sort");
        List<JsonObject> hits = new ArrayList<>();
        synchronized (store) {
            if (!keyword.isEmpty()) {
                for (JsonObject p : store.products()) {
                    if (matches(p, keyword)) {
                        hits.add(p);
                    }
                }
            }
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
        // 3 is what the list reads as out of stock.
        o.addProperty("productStatusType", StubStore.num(p, "stock", 0) > 0 ? 0 : 3);
        o.addProperty("merchantManageCode", 0);
        o.add("productSign", StubStore.childArray(p, "productSign").deepCopy());
        o.add("diseases", StubStore.childArray(p, "keywords").deepCopy());
        return o;
    }

    /** {"data": [{"searchWord": ...}, ...]}, most searched first. */
    private Reply hotWords(StubRequest r) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (String word : topWords(store, 10)) {
                JsonObject w = new JsonObject();
                w.addProperty("searchWord", word);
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
