// Stand-in for Tencent MTA statistics' StatHybridHandler (not served here): does nothing.
package com.tencent.stat.hybrid;

import android.content.Context;

public class StatHybridHandler {

    public static void init(Context context) {
    }
}
