/*
 * Pairs a value of any type with an integer code; both are passed to the constructor and stay
 * public.
 */
package com.garrevik.jiankemall.basemodule.event;

public class ValueEvent<T> {

    public T value;

    public int code;

    public ValueEvent(T value, int code) {
        this.value = value;
        this.code = code;
    }
}
