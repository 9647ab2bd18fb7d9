/*
 * Holds two process-wide static values: whether a submitted order still awaits payment, and when
 * that flag last changed. Every method is synchronized on the class, so threads always read and
 * write a consistent pair. onOrderSubmitted opens the session and all other mutators close it. All
 * of them restamp the time with the current clock except clearAppState, which sets it to 0.
 */
package com.garrevik.jiankemall.basemodule.utils;

/**
 * 购物流程状态：加购、下单、支付各步骤之间的进程内状态。
 * 下单成功后记下待支付的会话，支付完成或进入支付页时清掉；登录、加购后状态重新开始。
 */
public class AppStateUtils {

    /** 已提交、尚未支付完成的订单会话 */
    private static boolean paySessionOpen;
    /** 状态最近一次变化的时间（毫秒） */
    private static long stateTime;

    /** 订单提交成功，打开支付会话 */
    public static synchronized void onOrderSubmitted() {
        paySessionOpen = true;
        stateTime = System.currentTimeMillis();
    }

    /** 支付完成，关闭支付会话 */
    public static synchronized void clearPaySession() {
        paySessionOpen = false;
        stateTime = System.currentTimeMillis();
    }

    /** 离开确认页去支付前，清掉之前的流程状态 */
    public static synchronized void clearAppState() {
        paySessionOpen = false;
        stateTime = 0;
    }

    /** 登录成功后按新用户重新开始 */
    public static synchronized void refreshState() {
        paySessionOpen = false;
        stateTime = System.currentTimeMillis();
    }

    /** 购物车变了（加购），重新开始一次购物流程 */
    public static synchronized void reset() {
        paySessionOpen = false;
        stateTime = System.currentTimeMillis();
    }

    public static synchronized boolean isPaySessionOpen() {
        return paySessionOpen;
    }

    public static synchronized long getStateTime() {
        return stateTime;
    }
}
