/*
 * User data for the older login and register screens, mostly read-through calls to AppPreferences.
 * Device id and channel come from CommonUtils2, and the session id is written into LoginUtils'
 * store. saveUserInfo stores the account JSON and derives the login account name from it.
 */
package com.garrevik.jiankemall.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User data for the older login and register screens; shares its session with LoginUtils and
 * AppPreferences.
 */
public class UserUtils {

    /** The running MainActivity (set by it in onCreate). */
    public static Activity mainActivity;

    public static boolean isLoggedIn(Context context) {
        return AppPreferences.isLogin(context);
    }

    public static String getLoginName(Context context) {
        return AppPreferences.getLoginName(context);
    }

    public static String getAccessToken(Context context) {
        return AppPreferences.getAccessToken(context);
    }

    public static String getUserId(Context context) {
        return AppPreferences.getUserId(context);
    }

    /** The member id is the user id of the logged-in account. */
    public static String getMemberId(Context context) {
        // Returns the same value as getUserId.
        return AppPreferences.getUserId(context);
    }

    /** Id this install is known by to the push service. */
    public static String getRegisterId(Context context) {
        return CommonUtils2.getDeviceId(context);
    }

    /** The download channel from the UMENG_CHANNEL manifest metadata. */
    public static String getChannel(Context context) {
        return CommonUtils2.getMetaDataValue(context, "UMENG_CHANNEL");
    }

    public static void saveSessionId(Context context, String sessionId) {
        // Stored in LoginUtils' "login_utils" file, so LoginUtils.logout clears it.
        LoginUtils.setSessionId(context, sessionId);
    }

    /** Keeps the account JSON ({"name": ..., "password": "******"}) and its login name. */
    public static void saveUserInfo(Context context, String userInfo) {
        // The raw text is stored before parsing, so it is kept even when it is not valid JSON.
        AppPreferences.setLoginAccountInfo(context, userInfo);
        try {
            // optString returns "" when there is no "name" field, and the stored login account is
            // then left as it was.
            String name = new JSONObject(userInfo).optString("name");
            if (name.length() > 0) {
                AppPreferences.setLoginAccount(context, name);
            }
        } catch (JSONException e) {
            // On malformed JSON only the account info above is saved; the login account name is
            // not updated.
            e.printStackTrace();
        }
    }
}
