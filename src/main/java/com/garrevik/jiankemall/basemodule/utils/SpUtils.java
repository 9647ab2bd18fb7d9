/*
 * Reads and writes single values through the BaseApplication instance, giving each key its own
 * private SharedPreferences file named "jk_spcommon_data_" plus the key. For example, key "token"
 * is stored under the same key in file jk_spcommon_data_token. Writes use commit(), which writes
 * synchronously on the calling thread.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

public class SpUtils {
    public static void putString2(String key, String value) {
        // An empty key makes every put a no-op.
        if (StringUtils.isEmpty(key)) {
            return;
        } else {
            BaseApplication.getInstance().getSharedPreferences("jk_spcommon_data_" + key, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    public static void putInt2(String key, int value) {
        if (StringUtils.isEmpty(key)) {
            return;
        } else {
            BaseApplication.getInstance().getSharedPreferences("jk_spcommon_data_" + key, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
        }
    }

    public static void putBoolean2(String key, boolean value) {
        if (StringUtils.isEmpty(key)) {
            return;
        } else {
            BaseApplication.getInstance().getSharedPreferences("jk_spcommon_data_" + key, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
        }
    }

    public static String getString2(String key, String defValue) {
        if (StringUtils.isEmpty(key)) {
            // With an empty key the getters differ: getString2 returns "" and getInt2 returns 0,
            // both ignoring defValue, while getBoolean2 returns defValue.
            return "";
        } else {
            return BaseApplication.getInstance().getSharedPreferences("jk_spcommon_data_" + key, Context.MODE_PRIVATE).getString(key, defValue);
        }
    }

    public static int getInt2(String key, int defValue) {
        if (StringUtils.isEmpty(key)) {
            return 0;
        } else {
            return BaseApplication.getInstance().getSharedPreferences("jk_spcommon_data_" + key, Context.MODE_PRIVATE).getInt(key, defValue);
        }
    }

    /**
     * Returns a boxed Boolean, though the value is never null as written, since both paths yield a
     * primitive.
     */
    public static Boolean getBoolean2(String key, boolean defValue) {
        if (StringUtils.isEmpty(key)) {
            return defValue;
        } else {
            return BaseApplication.getInstance().getSharedPreferences("jk_spcommon_data_" + key, Context.MODE_PRIVATE).getBoolean(key, defValue);
        }
    }
}
