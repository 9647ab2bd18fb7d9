/*
 * Writes chat send and session outcomes as single LoganLogger error-level lines, tagged with the
 * same prefix as the image-upload logger.
 */
package com.garrevik.jiankemall.jkchat.matrix;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkchat.d.ImageUploadLogger;

import org.matrix.androidsdk.rest.model.message.Message;

public class MatrixLog {

    public static void logSendResult(boolean isStart, Message message, String eventId, String error) {
        String logMessage = ImageUploadLogger.logTag() + "  发送";
        // An isStart of false means failure: only the error is logged and the message body is left
        // out.
        if (!isStart) {
            logMessage += "  type=失败  error=" + error;
        } else {
            // With isStart true, a non-empty eventId marks a finished send, otherwise the send is
            // starting; both cases append the message as JSON.
            if (StringUtils.isNotEmpty(eventId)) {
                logMessage += "  type=成功  eventId=" + eventId;
            } else {
                logMessage += "  type=开始";
            }
            logMessage += "  info=" + JsonUtils.toJson(message);
        }
        LoganLogger.logError(logMessage);
    }

    public static void logSessionResult(String userId, String error) {
        String message = ImageUploadLogger.logTag() + "  会话";
        // Each part is added only when non-empty, so a call with both empty logs just the tag and
        // label.
        if (StringUtils.isNotEmpty(userId)) {
            message += "  info=" + userId;
        }
        if (StringUtils.isNotEmpty(error)) {
            message += "  error=" + error;
        }
        LoganLogger.logError(message);
    }

}
