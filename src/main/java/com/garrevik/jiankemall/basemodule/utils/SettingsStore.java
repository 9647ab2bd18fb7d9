/*
 * Stores and reads one string setting in a private SharedPreferences file.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;

public class SettingsStore {

    public static void saveRxSetting(Context context, String value) {
        // Null or empty values are ignored, so the stored setting cannot be cleared through this
        // method.
        if (context == null || StringUtils.isEmpty(value)) return;
        // apply() writes asynchronously.
        context.getSharedPreferences("jk_rxsetting", Context.MODE_PRIVATE).edit().putString("jk_rx_common_setting", value).apply();
    }

    public static String getRxSetting(Context context) {
        // Returns "" both when there is no context and when nothing has been saved.
        if (context == null) return "";
        return context.getSharedPreferences("jk_rxsetting", Context.MODE_PRIVATE).getString("jk_rx_common_setting", "");

    }
}
