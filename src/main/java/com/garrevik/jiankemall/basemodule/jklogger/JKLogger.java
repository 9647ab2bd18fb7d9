/*
 * Static front end that routes each log call to a Logger chosen by tag. Tags listed in the current
 * LogConfig get their own cached Logger, with debug and primary output both set from the config.
 * Every other tag, and a null tag, shares one lazily built default Logger with primary output off.
 * The debug flag is read only when a Logger is first built, so setConfig and setDebug must run
 * before the first log call to take effect.
 */
package com.garrevik.jiankemall.basemodule.jklogger;

import com.garrevik.jiankemall.basemodule.jklogger.logger.Logger;

import java.util.concurrent.ConcurrentHashMap;

public class JKLogger {
    /**
     * volatile so that the double-checked creation in getDefaultLogger publishes a fully set up
     * instance.
     */
    private volatile static Logger defaultLogger;
    private static LogConfig config = new LogConfig.Builder().build();
    private static ConcurrentHashMap<String, Logger> loggers = new ConcurrentHashMap<>();

    private static Logger getDefaultLogger(){
        if(defaultLogger == null){
            synchronized (JKLogger.class){
                if(defaultLogger == null){
                    defaultLogger = new Logger("CJKLogger");
                    defaultLogger.setDebug(config.isDebug());
                }
            }
        }
        return defaultLogger;
    }

    /**
     * Builds and caches a Logger the first time a tag is seen; later calls return the map entry.
     */
    private static Logger getLogger(String tag){
        Logger logger = loggers.get(tag);
        if(logger == null){
            synchronized (JKLogger.class){
                if(logger == null){
                    logger = new Logger(tag);
                    logger.setDebug(config.isDebug());
                    logger.setPrimaryEnabled(config.isDebug());
                }
                loggers.put(tag,logger);
            }
        }
        return logger;
    }

    private static boolean isTagAllowed(final String tag) {
        if (config == null || config.getTags() == null) {
            return false;
        }
        return config.getTags().contains(tag);
    }

    private static Logger selectLogger(String tag) {
        if (isTagAllowed(tag)) {
            return getLogger(tag);
        }

        return getDefaultLogger();
    }

    public static void setConfig(final LogConfig logConfig) {
        if (logConfig == null) {
            return;
        }
        config = logConfig;
    }

    /**
     * Changes the current config object, so a setConfig called afterwards replaces it and drops
     * this flag.
     */
    public static void setDebug(final boolean debug) {
        config.setDebug(debug);
    }

    public static void info(String message, Object... args) {
        selectLogger(null).info(message, args);
    }

    public static void infoWithTag(String logTag, String message, Object... args) {
        selectLogger(logTag).info(message, args);
    }


    public static void startTiming(String timingTag,String timingName,String separator, Object... args) {
        selectLogger(timingTag).startTiming(timingName,separator, args);
    }

    public static void endTiming(String timingTag,String timingName,String separator, Object... args) {
        selectLogger(timingTag).endTiming(timingName,separator, args);
    }

}
