/*
 * Writes tagged log lines through the Logan library, appending the remembered network state and a
 * timestamp, and uploads stored logs to the server. The network state is captured once when the
 * class loads and changes afterwards only through setNetState. Exceptions from the Logan calls are
 * caught and printed rather than passed to callers.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Application;

import com.garrevik.jiankemall.basemodule.netstate.NetworkUtils;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;

import java.util.Map;

/**
 * 描述：日志打印
 */
public class LoganLogger {

    /**
     * Computed at class load from BaseApplication's instance, so the application must be set up
     * before this class is first used.
     */
    private static String netState = NetworkUtils.getNetworkType(BaseApplication.getInstance()).toString();

    /**
     * The flag is the Logan log type: 1 here, 3 for warnings, 4 for errors.
     */
    public static void logInfo(String message) {
        writeLog(message, 1);
    }

    public static void logWarning(String message) {
        writeLog(message, 3);
    }

    public static void logError(String message) {
        writeLog(message, 4);
    }

    private static void writeLog(String message, int flag) {
        String currentTime = DateUtils.format(System.currentTimeMillis(), DateUtils.millisDateTimePattern);
        String logLine = message;
        // Null or empty messages are written without the suffix. Otherwise "saved" becomes "saved
        // netState=X  time=T".
        if (StringUtils.isNotEmpty(message)) {
            logLine += "  netState=" + netState + "  time=" + currentTime;
        }
        try {
            com.dianping.logan.Logan.w(logLine, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录当前网络状态
     *
     * @param netState 网络状态
     */
    public static void setNetState(String netState) {
        LoganLogger.netState = netState;
    }

    /**
     * 上传日志
     */
    public static void uploadLogs() {
        // The endpoint is EnvironmentConfig.signKey followed by the fixed upload path.
        String serverUrl = EnvironmentConfig.signKey + "/logan/upload.json";
        String yesterday = DateUtils.format2(System.currentTimeMillis(), DateUtils.dateFormat);
        Application application = BaseApplication.getInstance();
        String uuid = CommonUtils2.getUuid(application);
        String accessToken = AppPreferences.getAccessToken(application);
        String version = CommonUtils2.getVersionName(application);
        try {
            // The version code is turned into a String by prefixing "", and an empty literal fills
            // the third argument.
            com.dianping.logan.Logan.s(serverUrl, yesterday, "", accessToken, uuid, "" + CommonUtils2.getVersionCode(application), version, new com.dianping.logan.SendLogCallback() {
                @Override
                public void onLogUpload(int statusCode, byte[] response) {
                    LogUtils2.info("Logan", "upload result, httpCode: " + statusCode + ", details: " + (response != null ? new String(response) : ""));
                    FileUtils.deleteFile(BaseApplication.getLoganPath());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String mapToString(Map<String, String> params) {
        // Null or empty maps give "". Otherwise each entry becomes two spaces plus key=value in
        // keySet order, so {a=1} gives "  a=1".
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            sb.append("  ").append(key).append("=").append(params.get(key));
        }
        return sb.toString();
    }

}
