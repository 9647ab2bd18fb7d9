/*
 * Lets any number of views share one timer's dispatched time and per-call tag.
 */
package com.garrevik.jiankemall.basemodule.utils.countdown;

/**
 * 挂在 CountDownTimer2 上的倒计时视图：计时器 dispatchTick 时收到时间与所带的数据（如商品）。
 */
public interface CountdownListener {

    void onCountdown(long millisUntilFinished, Object tag);
}
