/*
 * Mutable option state in which enabled and selected start false and text starts empty.
 */
package com.garrevik.jiankemall.basemodule.event;

public class OptionEvent {

    public boolean enabled = false;

    public String text = "";

    public boolean selected = false;

}
