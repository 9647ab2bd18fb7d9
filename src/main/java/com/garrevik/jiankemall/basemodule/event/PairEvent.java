/*
 * Holds two strings from the constructor plus a flag that starts false and is set separately.
 */
package com.garrevik.jiankemall.basemodule.event;

public class PairEvent {

    public PairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;
    public String second;

    public boolean flag;
}
