// Stand-in for the Baidu auto-update SDK's CPCheckUpdateCallback (not served here).
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
