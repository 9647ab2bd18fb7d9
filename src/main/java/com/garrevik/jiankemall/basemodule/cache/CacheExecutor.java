/*
 * One shared instance holds the executor handed out by getExecutor.
 */
package com.garrevik.jiankemall.basemodule.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存读写用的单线程执行器，保证同一缓存的读写按提交顺序进行
 */
public class CacheExecutor {

    private static final CacheExecutor INSTANCE = new CacheExecutor();

    /**
     * A single thread runs tasks one at a time, so a later write never overtakes an earlier read
     * or write.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static CacheExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }
}
