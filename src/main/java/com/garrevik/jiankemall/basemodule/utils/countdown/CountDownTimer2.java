/*
 * Drives a repeating tick through a main-looper Handler, so callbacks always run on the main
 * thread. start posts the tick after one interval, and each tick reschedules itself before
 * reporting the accumulated time. running is the gate every path checks, and countTimes only grows
 * by whole intervals.
 */
package com.garrevik.jiankemall.basemodule.utils.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主线程上按固定间隔一直走的计时器（没有总时长，由调用方在到点时 stop/cancel）。
 * start 从头开始；cancel 停下不回调；stop 停下并回调 onFinish；release 停下并放掉回调与监听。
 * 挂上的 CountdownListener 由 dispatchTick 统一分发。
 */
public class CountDownTimer2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private CountDownCallback callback;
    private final List<CountdownListener> listeners = new ArrayList<>();
    private boolean running;
    /**
     * Elapsed milliseconds since start, in interval steps: with interval 1000 the third tick
     * reports 3000.
     */
    private long countTimes;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            countTimes += interval;
            // 先排下一次，回调里 cancel/stop 会把它撤掉
            handler.postDelayed(this, interval);
            if (callback != null) {
                callback.onTimeCallBack(countTimes);
            }
        }
    };

    public CountDownTimer2(Context context, long interval, CountDownCallback callback) {
        this.interval = interval;
        this.callback = callback;
    }

    public void start() {
        // Removing first stops a restart from leaving two tick chains posted.
        handler.removeCallbacks(tick);
        running = true;
        countTimes = 0;
        handler.postDelayed(tick, interval);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        // Captured before cancel clears it, so a second stop, or a stop after cancel, fires no
        // onFinish.
        boolean wasRunning = running;
        cancel();
        if (wasRunning && callback != null) {
            callback.onFinish();
        }
    }

    public void release() {
        cancel();
        callback = null;
        listeners.clear();
    }

    /** 挂上一个倒计时视图（可挂多个）。 */
    public void setListener(CountdownListener listener) {
        // Null and already-attached listeners are ignored, so each one is called once per
        // dispatch.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** 把这次的时间与数据分发给挂上的视图。 */
    public void dispatchTick(long millis, Object tag) {
        // Iterates over a copy, so listeners may be attached during dispatch without a
        // ConcurrentModificationException.
        for (CountdownListener listener : new ArrayList<>(listeners)) {
            listener.onCountdown(millis, tag);
        }
    }
}
