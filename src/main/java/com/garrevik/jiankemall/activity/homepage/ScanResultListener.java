/*
 * Success callback for a scanned promotion code. It reads nothing from the answer but its message,
 * and it always ends HPSearchByScanResultActivity afterwards.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONObject;

/**
 * A promotion's code (a user's invitation): the answer's message is shown and the screen closes.
 */
class ScanResultListener implements JsonResponseListener {

    private final HPSearchByScanResultActivity activity;

    ScanResultListener(HPSearchByScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        // When the msg key is missing, the toast text is an empty string, because optString falls
        // back to "".
        ToastUtils.show(activity, response.optString("msg"));
        activity.finish();
    }
}
