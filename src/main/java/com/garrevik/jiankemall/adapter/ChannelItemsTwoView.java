/*
 * Builds a vertical container once and refills it on each setData call, one row per product made
 * by ChannelFloorView.createProduct. getView always returns that same container, so it can be
 * attached once and updated in place.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.floor.ChannelFloorView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channel page's product list floor ("channelItemsTwo"), one product a row. setData takes
 * [{floorTemplateRoomLimit}, [products]] and rebuilds the list, showing at most the room limit
 * (all when the limit is missing or not a number).
 */
public class ChannelItemsTwoView {

    private Activity activity;
    private LinearLayout view;

    public ChannelItemsTwoView(Activity activity) {
        this.activity = activity;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(JSONArray data) {
        // Cleared first so a new call replaces the rows instead of adding to them, even when the
        // call then returns early.
        view.removeAllViews();
        JSONObject floor = data.optJSONObject(0);
        JSONArray products = data.optJSONArray(1);
        if (products == null) {
            return;
        }
        int limit = products.length();
        if (floor != null) {
            try {
                // optString gives an empty string for a missing limit, which parseInt rejects, so
                // the full count stays; 5 products with limit "3" show 3, and with "10" show 5.
                limit = Math.min(limit, Integer.parseInt(floor.optString("floorTemplateRoomLimit")));
            } catch (NumberFormatException e) {
            }
        }
        for (int i = 0; i < limit; i++) {
            JSONObject product = products.optJSONObject(i);
            view.addView(ChannelFloorView.createProduct(activity, product.optString("productCode"),
                    product.optString("productImageUrl"), product.optString("productName"),
                    product.optString("introduction"), product.optString("ourPrice")));
        }
    }

    public View getView() {
        return view;
    }
}
