/*
 * Carries a text and a boolean flag, both set by the constructor, which replaces the field
 * defaults.
 */
package com.garrevik.jiankemall.basemodule.event;

public class FlagEvent {

    public FlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public boolean flag = false;

    public String text = "";

}
