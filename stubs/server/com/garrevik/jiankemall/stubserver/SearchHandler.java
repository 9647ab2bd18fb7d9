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
