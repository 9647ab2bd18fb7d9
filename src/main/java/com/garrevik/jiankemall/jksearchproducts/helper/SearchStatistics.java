/*
 * Sends product click events for search results and keeps a count of the searches made in this
 * process. The count is static and shared by all callers. It only grows through addSearchCount and
 * only clears through resetSearchCount. getSearchNumRange maps it to a fixed text band.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the search results: product clicks (with the page they came from) and the number of
 * searches made in this run.
 */
public class SearchStatistics {

    /**
     * Lives as long as the process and starts at 0; nothing here persists it.
     */
    private static int searchCount;

    public static void trackProductClick(String productCode, String productName, String price, String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("product_code", productCode);
        map.put("product_name", productName);
        map.put("price", price);
        map.put("page", page);
        AnalyticsHelper.trackEventAll("click_search_product", map);
    }

    public static void addSearchCount(int count) {
        // Adds any int, negatives included, with no bound check.
        searchCount += count;
    }

    public static int getSearchCount() {
        return searchCount;
    }

    /** The number of searches of this run as the range reported with the user's properties. */
    public static String getSearchNumRange() {
        // Bands: 4 gives "5以下", 5 and 10 give "5-10", 11 to 20 give "10-20", and 21 or more give
        // "20以上".
        if (searchCount < 5) {
            return "5以下";
        } else if (searchCount <= 10) {
            return "5-10";
        } else if (searchCount <= 20) {
            return "10-20";
        }
        return "20以上";
    }

    public static void resetSearchCount() {
        searchCount = 0;
    }
}
