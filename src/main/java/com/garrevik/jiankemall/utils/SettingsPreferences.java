/*
 * Stores one boolean per message type in the "my_setting_pref" file, keyed by the same type names
 * the message box uses, such as "cbTransportHelp". A lazily created singleton holds the
 * SharedPreferences. Each public getter or setter pair goes through isEnabled and setEnabled with
 * its fixed key.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

/**
 * The message prompt switches of the settings (my_setting_pref, one flag per message type, on
 * until turned off).
 */
public class SettingsPreferences {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SettingsPreferences instance;

    private final SharedPreferences prefs;

    private SettingsPreferences(Context context) {
        prefs = context.getSharedPreferences("my_setting_pref", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads calling at once still create only one instance. It is built from
     * BaseApplication's instance, so no activity is held.
     */
    public static synchronized SettingsPreferences getInstance() {
        if (instance == null) {
            instance = new SettingsPreferences(BaseApplication.getInstance());
        }
        return instance;
    }

    private boolean isEnabled(String type) {
        // A switch that was never written reads as true, so every prompt starts switched on.
        return prefs.getBoolean(type, true);
    }

    private void setEnabled(String type, boolean enabled) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // isEnabled right after a set sees the new value.
        prefs.edit().putBoolean(type, enabled).apply();
    }

    public boolean isTransportMessageEnabled() {
        return isEnabled("cbTransportHelp");
    }

    public void setTransportMessageEnabled(boolean enabled) {
        setEnabled("cbTransportHelp", enabled);
    }

    public boolean isBuyTipsEnabled() {
        return isEnabled("cbBuyTips");
    }

    public void setBuyTipsEnabled(boolean enabled) {
        setEnabled("cbBuyTips", enabled);
    }

    public boolean isMallActivityEnabled() {
        return isEnabled("cbMallActivity");
    }

    public void setMallActivityEnabled(boolean enabled) {
        setEnabled("cbMallActivity", enabled);
    }

    public boolean isHealthHelpEnabled() {
        return isEnabled("cbHealthHelp");
    }

    public void setHealthHelpEnabled(boolean enabled) {
        setEnabled("cbHealthHelp", enabled);
    }

    public boolean isSystemEnabled() {
        return isEnabled("cbSystem");
    }

    public void setSystemEnabled(boolean enabled) {
        setEnabled("cbSystem", enabled);
    }

    public boolean isIntegralEnabled() {
        return isEnabled("cbIntegral");
    }

    public void setIntegralEnabled(boolean enabled) {
        setEnabled("cbIntegral", enabled);
    }
}
