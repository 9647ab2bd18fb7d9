// Stand-in for the Umeng update SDK's UmengUpdateAgent (not served here): a check always answers that there is no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /**
     * Answers during the call, whereas Umeng's agent answers only after asking its server.
     */
    public static void forceUpdate(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(UpdateStatus.No, null);
        }
    }
}
