/*
 * Formats info messages and writes each one to a default target. When primary output is on, it
 * also writes to a FormatLogSink-backed target tagged with this Logger's name. Nothing is logged
 * unless debug is true. Both targets are built lazily on the first write inside synchronized
 * methods. Timing helpers keep start times in a per-thread CJKTime, so the start and end of one
 * action must run on the same Logger and thread.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

import android.util.Log;

/**
 * Logger that writes to a default target and, when enabled, to a primary target.
 **/
public class Logger {
    private String tag = "CJKLogger";
    private boolean debug = false;
    private boolean primaryEnabled = false;
    private LogTarget defaultTarget;
    private LogTarget primaryTarget;

    private ThreadLocal<CJKTime> timers = new ThreadLocal<>();

    public Logger(String name) {
        this.tag = name;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPrimaryEnabled(boolean enabled) {
        primaryEnabled = enabled;
    }

    public void info(String message, Object... args) {
        if (debug) {
            log(Log.INFO, null, message, args);
        }
    }

    private synchronized void log(int priority, Throwable throwable, String msg, Object... args) {
        String message = formatMessage(msg, args);
        write(priority, tag, message, throwable);
    }

    private synchronized void write(int priority, String tag, String messageString, Throwable throwable) {

        if (throwable != null && messageString != null) {
            messageString = messageString + " : " + LogUtils.getStackTraceString(throwable);
        }
        if (throwable != null && messageString == null) {
            messageString = LogUtils.getStackTraceString(throwable);
        }
        // When LogUtils.isEmpty reports the text empty, a fixed placeholder is logged instead.
        if (LogUtils.isEmpty(messageString)) {
            messageString = "Empty/NULL log message";
        }

        if (primaryTarget == null) {
            FormatLogSink sink = FormatLogSink.newBuilder().tag(tag).build();
            primaryTarget = new WrappedLogTarget(sink);
        }
        if(defaultTarget == null){
            defaultTarget = new DefaultLogTarget();
        }

        if (defaultTarget.isLoggable(priority, tag)) {
            defaultTarget.log(priority, tag, messageString);
        }

        if (primaryEnabled && primaryTarget.isLoggable(priority, tag)) {
            primaryTarget.log(priority, tag, messageString);
        }
    }

    private String formatMessage(String message, Object... args) {
        // With no args the message is returned untouched, so a literal % in it is not treated as a
        // format specifier.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public void startTiming(String action, String separator,Object... args) {
        if(debug){
            CJKTime timing = timers.get();
            if(timing == null){
                timing = new CJKTime();
            }
            timers.set(timing);
            long startTime = System.currentTimeMillis();
            timing.put(action,startTime);
            // The start time is formatted in first, and args, if any, are then applied to the
            // whole string; for action login at 1000 ms with no args and separator S this logs
            // S>>>>>login...开始时间:1000.
            info(separator + formatMessage(">>>>>"+action+"...开始时间:%d",startTime),args);
        }

    }

    public void endTiming(String action,String separator, Object... args) {
        if(debug){
            long endTime = System.currentTimeMillis();
            CJKTime timing = timers.get();
            long costTime = 0;
            // Without a timer on this thread the cost stays 0; the start entry is removed so the
            // same action can be timed again.
            if(timing != null){
                long startTime = timing.getTime(action);
                costTime = endTime - startTime;
                timing.remove(action);
            }
            info(separator + formatMessage(">>>>>"+action+"...结束时间:%d -- 耗时:%d",endTime,costTime),args);
        }
    }

}
