/*
 * Log target that passes every message unfiltered to one LogSink, either given by the caller or a
 * FormatLogSink built with builder defaults.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

public class WrappedLogTarget implements LogTarget {
    private final LogSink sink;

    public WrappedLogTarget() {
        sink = FormatLogSink.newBuilder().build();
    }

    public WrappedLogTarget(LogSink sink) {
        this.sink = sink;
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
