/*
 * Turns each log call into a CSV row and passes it to a LogStrategy. Builder fixes the default tag
 * and, when no strategy is given, creates a disk strategy that writes into a jklogger folder on
 * one shared background thread. write picks the per-call tag or the default, stamps the time,
 * escapes the message and hands the row on.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

import android.os.HandlerThread;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats each line as one CSV row "time,level,tag,message" and hands it to a strategy; by default
 * the disk strategy, which appends to jklog_&lt;tag&gt;.csv in the app's log folder.
 */
public class FormatLogSink implements LogSink {
    private static final String NEW_LINE = "\n";
    private static final String SEPARATOR = ",";
    /**
     * 500 KB, that is 512000 bytes, passed to the disk write handler.
     */
    private static final int MAX_FILE_SIZE = 500 * 1024;

    private final String tag;
    private final LogStrategy strategy;
    /**
     * SimpleDateFormat is not thread-safe, so write locks this instance while formatting.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private FormatLogSink(Builder builder) {
        this.tag = builder.tag;
        this.strategy = builder.strategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void write(int level, String onceTag, String message) {
        // A non-null per-call tag wins for this row only, and it is also the tag passed to the
        // strategy.
        String logTag = onceTag != null ? onceTag : tag;
        StringBuilder line = new StringBuilder();
        synchronized (dateFormat) {
            line.append(dateFormat.format(new Date()));
        }
        line.append(SEPARATOR).append(LogUtils.levelName(level));
        line.append(SEPARATOR).append(logTag);
        // A comma or line break inside the message would split the row.
        line.append(SEPARATOR).append(message == null ? "" : message.replace(NEW_LINE, " ").replace(SEPARATOR, ";"));
        line.append(NEW_LINE);
        strategy.log(level, logTag, line.toString());
    }

    public static final class Builder {
        String tag = "CJKLogger";
        LogStrategy strategy;

        private Builder() {
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder logStrategy(LogStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public FormatLogSink build() {
            if (strategy == null) {
                // Each sink gets its own default strategy, but all of them share the one thread
                // from DiskThread.
                strategy = new DiskLogStrategy(new DiskLogStrategy.WriteHandler(DiskThread.get(), logDir(), MAX_FILE_SIZE));
            }
            return new FormatLogSink(this);
        }
    }

    private static String logDir() {
        BaseApplication app = BaseApplication.getInstance();
        // External app storage comes first and internal files are the fallback; with no
        // application, base stays null and new File(null, "jklogger") yields a path relative to
        // the working directory.
        File base = app == null ? null : app.getExternalFilesDir(null);
        if (base == null && app != null) {
            base = app.getFilesDir();
        }
        return new File(base, "jklogger").getAbsolutePath();
    }

    /** One background thread shared by all disk sinks. */
    private static final class DiskThread {
        private static HandlerThread thread;

        /**
         * Starts the thread on the first call; getLooper waits until the started thread has its
         * looper ready.
         */
        static synchronized android.os.Looper get() {
            if (thread == null) {
                thread = new HandlerThread("JKLogger-disk");
                thread.start();
            }
            return thread.getLooper();
        }
    }
}
