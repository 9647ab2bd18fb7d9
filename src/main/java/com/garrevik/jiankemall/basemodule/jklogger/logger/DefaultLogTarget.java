/*
 * Log target that forwards every message to the sink taken once from the LogSinkProvider singleton
 * at construction, and never filters by level.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

public class DefaultLogTarget implements LogTarget {
    private final LogSink sink;

    public DefaultLogTarget() {
        sink = LogSinkProvider.getInstance().getSink();
    }

    @Override
    public void log(int level, String tag, String message) {
        sink.write(level, tag, message);
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }
}
