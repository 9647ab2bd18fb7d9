/*
 * Pluggable way to emit one message with its level and tag.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

public interface LogStrategy {
    void log(int level, String tag, String message);
}
