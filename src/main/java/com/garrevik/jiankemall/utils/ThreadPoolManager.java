/*
 * Process-wide access to a single cached thread pool, created lazily with double-checked locking.
 */
package com.garrevik.jiankemall.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池。后台任务（心跳、应答超时检测、本地数据读写）都提交到这里；其中有常驻的循环任务，
 * 所以用按需扩充的线程池，不会互相阻塞。
 */
public class ThreadPoolManager {

    /**
     * volatile makes a thread that sees a non-null instance also see the fully built object, which
     * the double-checked lock below relies on.
     */
    private static volatile ThreadPoolManager instance;

    /**
     * A cached pool starts a new thread whenever none is idle and reuses idle ones, so a
     * long-running loop never blocks other tasks. The thread count has no upper bound.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
