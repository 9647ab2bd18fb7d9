/*
 * Writes one line, the type in brackets followed by the flattened values, to both the debug log
 * and the local log file.
 */
package com.garrevik.jiankemall.basemodule.http;

import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import java.util.Map;

/**
 * 网络日志：一次请求/回答的要点（url、UA 等）写进调试日志和本地日志文件。
 */
public class NetworkLog {

    private static final String TAG = "NetworkLog";

    public static void logMessage(String type, Map<String, String> values) {
        String line = "[" + type + "]" + LoganLogger.mapToString(values);
        LogUtils2.log(TAG, line);
        LoganLogger.logInfo(TAG + " " + line);
    }
}
