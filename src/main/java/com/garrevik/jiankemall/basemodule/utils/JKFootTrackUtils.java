/*
 * Keeps a lazily created singleton of recent product views, searches and orders, each list capped
 * at ten with the oldest dropped first, and posts them together to the footprint endpoint. The add
 * methods create their list on first use and stamp each entry with the current time. uploadTracks
 * sends whichever lists are non-empty, and an error text of 无数据 runs clear, which drops the
 * singleton so the next getInstance starts fresh.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JKFootTrackUtils {

    /**
     * Not synchronized; created on the first getInstance and set back to null by clear.
     */
    private static JKFootTrackUtils instance;

    private List<FootProduct> productList;
    private List<FootSearch> searchList;
    private List<FootOrder> orderList;

    /**
     * One cap shared by all three lists.
     */
    private int maxSize = 10;

    public static JKFootTrackUtils getInstance() {
        if (instance == null) {
            instance = new JKFootTrackUtils();
        }
        return instance;
    }

    public void addProduct(String code, String name) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        //本地暂存不超过10条
        if (productList.size() >= maxSize) {
            // At the cap, index 0 (the oldest) is removed first, so with 10 stored an eleventh add
            // leaves entries 2 through 11.
            productList.remove(0);
        }
        FootProduct product = new FootProduct(code, name);
        productList.add(product);
    }

    public void addOrder(String code) {
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        //本地暂存不超过10条
        if (orderList.size() >= maxSize) {
            orderList.remove(0);
        }
        FootOrder order = new FootOrder(code);
        orderList.add(order);
    }

    public void addSearch(String content) {
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        //本地暂存不超过10条
        if (searchList.size() >= maxSize) {
            searchList.remove(0);
        }
        FootSearch search = new FootSearch(content);
        searchList.add(search);
    }

    public void uploadTracks(Context context, String baseUrl) {
        if (context == null || StringUtils.isEmpty(baseUrl)) {
            return;
        }
        // Nothing is sent when all three lists are null or empty.
        if (CollectionUtils.isListEmpty(productList) && CollectionUtils.isListEmpty(searchList) && CollectionUtils.isListEmpty(orderList)) {
            return;
        }
        String url = baseUrl + "/assist/foot_print/track/add";
        Map<String, Object> params = new HashMap<>();
        // account_id carries the stored access token and client_type is fixed at 4; empty lists
        // are left out of the body.
        params.put("account_id", AppPreferences.getAccessToken(context));
        params.put("client_type", 4);
        if (CollectionUtils.isListNotEmpty(productList)) {
            params.put("products", productList);
        }
        if (CollectionUtils.isListNotEmpty(searchList)) {
            params.put("searchs", searchList);
        }
        if (CollectionUtils.isListNotEmpty(orderList)) {
            params.put("orders", orderList);
        }

        // The context is cast to Activity here, so it must be one. A successful response leaves
        // the lists as they are, so the same entries go out again on the next upload.
        HttpRequest.build(((Activity) context), url, null, null,
                RequestBodies.toNonEmptyBody(params)).post(new StringHttpCallback(null, 0) {

            @Override
            public void onSuccess(String mResponseStr) {
                handleResponse(mResponseStr);
            }

            // Only an error text equal to 无数据, ignoring case, clears the stored tracks; other
            // errors keep them.
            @Override
            public void onError(String errorStr) {
                //无数据
                if (StringUtils.isNotEmpty(errorStr) && errorStr.equalsIgnoreCase("无数据")) {
                    clear();
                }
            }

            public void handleResponse(String response) {
            }
        });
    }


    /**
     * Lists that are already empty stay as empty lists rather than being nulled, but the singleton
     * is dropped either way, so the next getInstance builds a new instance with null lists.
     */
    public void clear() {
        if (CollectionUtils.isListNotEmpty(productList)) {
            productList.clear();
            productList = null;
        }
        if (CollectionUtils.isListNotEmpty(searchList)) {
            searchList.clear();
            searchList = null;
        }
        if (CollectionUtils.isListNotEmpty(orderList)) {
            orderList.clear();
            orderList = null;
        }
        instance = null;
    }

    /**
     * Each entry records its creation time in milliseconds alongside its data.
     */
    public class FootProduct implements Serializable {
        public String product_code;
        public String product_name;
        public long timestamp;

        public FootProduct(String product_code, String product_name) {
            this.product_code = product_code;
            this.product_name = product_name;
            this.timestamp = System.currentTimeMillis();
        }
    }

    public class FootOrder implements Serializable {
        public String order_code;
        public long timestamp;

        public FootOrder(String order_code) {
            this.order_code = order_code;
            this.timestamp = System.currentTimeMillis();
        }
    }

    public class FootSearch implements Serializable {
        public String search_text;
        public long timestamp;

        public FootSearch(String search_text) {
            this.search_text = search_text;
            this.timestamp = System.currentTimeMillis();
        }
    }
}
