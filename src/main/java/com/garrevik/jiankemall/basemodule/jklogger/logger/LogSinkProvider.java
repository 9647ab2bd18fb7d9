package com.garrevik.jiankemall.basemodule.jklogger.logger;

/**
 * Gives the sink every logger always writes to: the system log (logcat).
 */
public class LogSinkProvider {
    private static final LogSinkProvider INSTANCE = new LogSinkProvider();

    private final LogStrategy logcat = new LogcatStrategy();
    private final LogSink sink = new LogSink() {
        @Override
        public void write(int level, String tag, String message) {
            logcat.log(level, tag, message);
        }
    };

    private LogSinkProvider() {
    }

    public static LogSinkProvider getInstance() {
        return INSTANCE;
    }

    public LogSink getSink() {
        return sink;
    }
}
