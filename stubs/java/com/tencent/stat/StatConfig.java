// Stand-in for Tencent MTA statistics' StatConfig (not served here): settings are ignored.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setInstallChannel(Context context, String channel) {
    }

    public static void setAntoActivityLifecycleStat(boolean enable) {
    }

    public static void setEnableAutoMonitorActivityCycle(boolean enable) {
    }
}
