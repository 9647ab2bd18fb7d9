/*
 * Receives CountDownTimer2's ticks and finish signal on the main thread.
 */
package com.garrevik.jiankemall.basemodule.utils.countdown;

/**
 * CountDownTimer2 的回调：每个间隔一次 onTimeCallBack（参数为自 start 起已走过的毫秒数），stop 时 onFinish。
 */
public interface CountDownCallback {

    void onTimeCallBack(long countTimes);

    void onFinish();
}
