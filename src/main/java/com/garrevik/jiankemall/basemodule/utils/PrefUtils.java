/*
 * Stores the points total string under "integralSum" in the private "my_setting_pref" file; a null
 * context silently skips the write.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好：用户的积分总数等
 */
public class PrefUtils {

    public static void saveIntegralSum(Context context, String integralSum) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_setting_pref",
                    Context.MODE_PRIVATE).edit();
            editor.putString("integralSum", integralSum);
            // commit writes to disk synchronously on the calling thread.
            editor.commit();
        }
    }
}
