/*
 * Carries one int value, set at construction and public, so it can be changed afterwards.
 */
package com.garrevik.jiankemall.basemodule.event;

/**
 * 整形事件
 *
 */
public class IntEvent {

    public IntEvent(int value) {
        this.value = value;
    }

    public int value;
}
