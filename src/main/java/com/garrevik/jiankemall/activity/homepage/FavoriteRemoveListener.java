/*
 * Resets the scan result page to "not collected" and shows the server's message.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The product's collection is removed: the icon no longer marks it.
 */
class FavoriteRemoveListener implements JsonResponseListener {

    private final HPSearchByScanResultActivity activity;

    FavoriteRemoveListener(HPSearchByScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        // The answer's result is not checked: any response clears the id, and the empty string is
        // what FavoriteAddListener treats as absent.
        activity.collectionId = "";
        activity.isCollected = false;
        activity.collectionIcon.setSelected(false);
        ToastUtils.show(activity, response.optString("msg"));
    }
}
