/*
 * Event object carrying a single isEnd flag that is set through its constructor.
 */
package com.garrevik.jiankemall.newmodule.event;

public class JKMainFlashEvent {
    public boolean isEnd = false;

    public JKMainFlashEvent(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
