/*
 * Single check an owner implements to say whether callbacks may still run.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder;

public interface Liveness {
    /**
     * 活动是否未销毁(可以叫存活？)，若销毁则不予回调。
     *
     * @return false，不予回调。
     */
    boolean isAlive();
}
