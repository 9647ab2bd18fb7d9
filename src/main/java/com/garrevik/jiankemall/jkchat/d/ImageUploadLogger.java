/*
 * Formats an image-upload outcome into one LoganLogger error-level line, tagged with the chat type
 * name that the other chat loggers reuse as their prefix.
 */
package com.garrevik.jiankemall.jkchat.d;

import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;

public class ImageUploadLogger {
    public static String logTag() {
        return ChatManager.getTypeName();
    }

    public static void logUploadResult(String url, String error) {
        String message = logTag() + "  上传图片";
        // An empty or null url counts as failure, so the error text is logged instead of a link.
        if (StringUtils.isEmpty(url)) {
            message += "  info=失败  error=" + error;
        } else {
            message += "  info=成功  imageUrl=" + url;
        }
        LoganLogger.logError(message);
    }
}
