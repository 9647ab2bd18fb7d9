// Stand-in for Tencent MTA statistics' StatService (not served here): nothing is recorded or sent.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

public class StatService {

    public static void setContext(Application application) {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
