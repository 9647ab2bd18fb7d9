/*
 * Callback interface that receives a JSON object response.
 */
package com.garrevik.jiankemall.listener;

import org.json.JSONObject;

public interface JsonResponseListener {
    void onJsonObjectResponse(JSONObject response);
}
