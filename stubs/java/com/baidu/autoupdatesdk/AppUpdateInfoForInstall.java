// Stand-in for the Baidu auto-update SDK's AppUpdateInfoForInstall (not served here).
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
}
