/*
 * Message output with a check on whether level and tag are loggable.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

public interface LogTarget {
    void log(int level, String tag, String message);

    boolean isLoggable(int level, String tag);
}
