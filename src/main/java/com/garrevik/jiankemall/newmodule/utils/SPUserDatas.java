/*
 * Stores a new-user flag in its own preference file. isShowNew returns true when the context is
 * null or the user is logged out, and returns the saved flag, default false, when logged in.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

public class SPUserDatas {

    public final static String VERIFY_NEWUSER = "verify_newuser";

    public static boolean isShowNew(Context context) {
        if (context == null)
            return true;
        // 已登录时取保存的标识
        if (AppPreferences.isLogin(context)) {
            SharedPreferences sp = context.getSharedPreferences(VERIFY_NEWUSER, Context.MODE_PRIVATE);
            return sp.getBoolean(VERIFY_NEWUSER, false);
        }
        return true;
    }

    public static void setNewUser(Context context, boolean isNewUser) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(VERIFY_NEWUSER, Context.MODE_PRIVATE);
        // Written whatever the login state; it is read back only while AppPreferences.isLogin is
        // true.
        sp.edit().putBoolean(VERIFY_NEWUSER, isNewUser).commit();
    }
}
