// Stand-in for the Baidu auto-update SDK (not served here): a check finds no update, a download fails, nothing is installed.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(null, null);
    }

    public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
        callback.onFail(new UnsupportedOperationException("update download is not available"), "update download is not available");
    }

    public static void cpUpdateInstall(Context context, String apkPath) {
    }
}
