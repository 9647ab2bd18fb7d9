// Stand-in for the Baidu auto-update SDK's AppUpdateInfo (not served here): the update's fields.
package com.baidu.autoupdatesdk;

/**
 * Only the change log and force flag can be read back here, unlike the SDK, whose fields have
 * getters.
 */
public class AppUpdateInfo {
    private String appChangeLog;
    private String appUrl;
    private String appPackage;
    private String appSname;
    private int appVersionCode;
    private String appVersionName;
    private long appPathSize;
    private String appPath;
    private int forceUpdate;

    public String getAppChangeLog() {
        return appChangeLog;
    }

    public void setAppChangeLog(String appChangeLog) {
        this.appChangeLog = appChangeLog;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppSname(String appSname) {
        this.appSname = appSname;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppPathSize(long appPathSize) {
        this.appPathSize = appPathSize;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
