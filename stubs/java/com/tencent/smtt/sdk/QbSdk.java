// Stand-in for the X5 web engine's QbSdk (not served here): there is no X5 core, pages use android.webkit's WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static void setDownloadWithoutWifi(boolean enable) {
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static void preInit(Context context) {
    }

    /**
     * The library reports setup to the callback; this never calls it.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    public interface PreInitCallback {
    }
}
