/*
 * Closes the loading dialog and records a new collection on the scan result page, then shows the
 * server's message.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.android.volley.Response;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The product is collected: its collection id is kept (to remove it again) and the icon marks it.
 */
class FavoriteAddListener implements Response.Listener<JSONObject> {

    private final HPSearchByScanResultActivity activity;

    FavoriteAddListener(HPSearchByScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.loadingDialog.dismiss();
        String collectionId = response.optString("collectionId");
        // An empty or missing collectionId leaves the page's collection state as it was; the
        // message is still shown.
        if (collectionId.length() > 0) {
            activity.collectionId = collectionId;
            activity.isCollected = true;
            activity.collectionIcon.setSelected(true);
        }
        ToastUtils.show(activity, response.optString("msg"));
    }
}
