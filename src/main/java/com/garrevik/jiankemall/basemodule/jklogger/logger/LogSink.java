/*
 * Destination that receives a formatted message with its level and tag.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

public interface LogSink {
    void write(int level, String tag, String message);
}
