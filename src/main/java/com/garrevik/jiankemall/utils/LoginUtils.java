/*
 * Login state for the older screens, kept in two stores. Session data (login flag, names, tokens,
 * phone, avatar, login kind, account JSON) is read and written through AppPreferences, so every
 * screen sees the same user. Extra values of the old screens sit in the private "login_utils"
 * preferences, which UserUtils.saveSessionId also writes through here. logout clears both stores,
 * and the static activity fields let old screens reach MainActivity and the screen awaiting a
 * login result.
 */
package com.garrevik.jiankemall.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

/**
 * Login state for the older screens. The session itself lives in AppPreferences, so old and new
 * screens see the same user; what only the old screens keep (bound phone, integral, sign key,
 * session id, guide flag) is in the "login_utils" preferences.
 */
public class LoginUtils {
    private static final String PREFS = "login_utils";

    /** The running MainActivity (set by it in onCreate), for old screens that switch its tabs. */
    public static Activity mainActivity;
    /** The screen that last asked for a login, to return a result to. */
    public static Activity currentActivity;
    public static Context currentContext;

    /**
     * isLoggedIn and isLogin give the same answer; both read the login flag from AppPreferences.
     */
    public static boolean isLoggedIn(Context context) {
        return AppPreferences.isLogin(context);
    }

    public static boolean isLogin(Context context) {
        return AppPreferences.isLogin(context);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        AppPreferences.setLogin(context, loggedIn);
    }

    /**
     * Same effect as setLoggedIn; both names write the one AppPreferences flag.
     */
    public static void setLoginState(Context context, boolean loggedIn) {
        AppPreferences.setLogin(context, loggedIn);
    }

    public static String getLoginName(Context context) {
        return AppPreferences.getLoginName(context);
    }

    public static String getAccessToken(Context context) {
        return AppPreferences.getAccessToken(context);
    }

    public static String getToken(Context context) {
        return AppPreferences.getToken(context);
    }

    public static void setToken(Context context, String token) {
        AppPreferences.setToken(context, token);
    }

    /**
     * getAccount and getAccountName both return the stored login account.
     */
    public static String getAccount(Context context) {
        return AppPreferences.getLoginAccount(context);
    }

    public static String getAccountName(Context context) {
        return AppPreferences.getLoginAccount(context);
    }

    public static String getPhone(Context context) {
        return AppPreferences.getPhoneNumber(context);
    }

    public static String getPhoneNumber(Context context) {
        return AppPreferences.getPhoneNumber(context);
    }

    public static String getNickName(Context context) {
        return AppPreferences.getNickName(context);
    }

    public static String getAvatarUrl(Context context) {
        return AppPreferences.getHeadPic(context);
    }

    public static String getHeadPicUrl(Context context) {
        return AppPreferences.getHeadPic(context);
    }

    public static boolean isPhoneLogin(Context context) {
        return AppPreferences.isPhoneLogin(context);
    }

    public static boolean isThirdPartyLogin(Context context) {
        return AppPreferences.isThirdLogin(context);
    }

    /** The stored account information of the logged-in user (JSON), "" when none. */
    public static String getUserInfo(Context context) {
        return AppPreferences.getLoginAccountInfo(context);
    }

    /**
     * Clears AppPreferences first, then empties the whole "login_utils" file, which also resets
     * the logistics guide flag so needShowGuide returns true again. commit writes synchronously,
     * so the values are gone when this returns.
     */
    public static void logout(Context context) {
        AppPreferences.clearLoginInfo(context);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void setPhoneBound(Context context, boolean bound) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("phone_bound", bound).commit();
    }

    public static String getIntegral(Context context) {
        // The integral is kept as text and reads as "0" when it has never been stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("integral", "0");
    }

    public static String getSignKey(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("sign_key", "");
    }

    public static String getSessionId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("session_id", "");
    }

    /**
     * Package-private; UserUtils.saveSessionId writes through here, so logout also clears the
     * session id.
     */
    static void setSessionId(Context context, String sessionId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("session_id", sessionId).commit();
    }

    /** The logistics guide shows once. */
    public static boolean needShowGuide(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The flag defaults to true, so the first call on a fresh install or after logout returns
        // true.
        boolean show = prefs.getBoolean("show_logistics_guide", true);
        if (show) {
            // Cleared straight away, so the guide shows for a single call only; later calls read
            // false until logout empties the file.
            prefs.edit().putBoolean("show_logistics_guide", false).commit();
        }
        return show;
    }
}
