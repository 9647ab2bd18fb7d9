/*
 * Without retInfo nothing is saved and no error shows. The stored user info is built by hand as
 * JSON: JSONObject.quote escapes the name, and the password field is always the fixed mask, never
 * the typed password.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.UserUtils;

import org.json.JSONObject;

/**
 * The login (/user/login) that follows a phone register: a reply with "retInfo" keeps its
 * session id and the account (name with a masked password).
 */
class LoginCallback implements JsonResponseListener {

    final PCRegisterByPhoneActivity activity;

    LoginCallback(PCRegisterByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        JSONObject info = response.optJSONObject("retInfo");
        if (info != null) {
            // An absent sessionId is stored as an empty string.
            UserUtils.saveSessionId(activity, info.optString("sessionId"));
            UserUtils.saveUserInfo(activity, "{\"name\":" + JSONObject.quote(UserUtils.getLoginName(activity)) + ",\"password\":\"******\"}");
        }
    }
}
