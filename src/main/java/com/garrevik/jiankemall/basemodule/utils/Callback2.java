/*
 * Single-method callback that passes one untyped result back to its caller.
 */
package com.garrevik.jiankemall.basemodule.utils;

public interface Callback2 {
    public void call(Object obj);
}
