/*
 * Fetches promotion data for a batch of promo ids in one HTTP request and hands the caller a map
 * from its own keys to promotion prices. The response is read as a JSON object keyed by jsonKeys,
 * and entry i supplies the item promotionPrice stored under mapKeys.get(i). Success, failure and
 * error each end by passing the map to the callback as it stands at that point.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;

public class PriceLoader {
    /**
     * mContext must be an Activity, because it is cast for HttpRequest.create. mapKeys must have
     * at least as many entries as jsonKeys.
     */
    public static void loadPromotionPrices(Context mContext, final ArrayList<String> mapKeys, final ArrayList<String> jsonKeys, String promoIds, final PriceMapCallback callback) {
        // TreeMap keeps the result ordered by map key.
        final TreeMap<String, Integer> priceMap = new TreeMap<>();
        HttpRequest.create((Activity) mContext, EnvironmentConfig.appKey + "/promos/promos-batch/app/" + promoIds,
                null, null, null).execute(new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object param) {
                parseResponse((String) param);
            }

            @Override
            public void onFailure(Object param) {
                handleFailure((String) param);
            }

            @Override
            public void onError(Object param) {
                handleError((String) param);
            }

            @Override
            public void onFinish() {
            }

            public void parseResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    for (int i = 0; i < jsonKeys.size(); i++) {
                        // A missing key or item object throws, which stops the loop; the catch
                        // still delivers the entries read so far. Example: with jsonKeys [a, b]
                        // and only a present, the map holds just mapKeys.get(0).
                        JSONObject jsonObject = object.getJSONObject(jsonKeys.get(i)).getJSONObject("item");
                        int price = jsonObject.optInt("price");
                        int reducePrice = jsonObject.optInt("reducePrice", 0);
                        // optInt gives 0 when promotionPrice is absent or not a number, so a zero
                        // price can mean missing data.
                        int promotionPrice = jsonObject.optInt("promotionPrice");
                        priceMap.put(mapKeys.get(i), promotionPrice);
                    }
                    if (callback != null) {
                        callback.getPriceMap(priceMap);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.getPriceMap(priceMap);
                    }
                }
            }

            public void handleFailure(String errorCode) {
                if (callback != null) {
                    // Failure and error deliver the still-empty map rather than null.
                    callback.getPriceMap(priceMap);
                }
            }

            public void handleError(String errorCode) {
                if (callback != null) {
                    callback.getPriceMap(priceMap);
                }
            }
        });
    }

    public interface PriceMapCallback {
        void getPriceMap(TreeMap<String, Integer> priceMap);
    }
}
