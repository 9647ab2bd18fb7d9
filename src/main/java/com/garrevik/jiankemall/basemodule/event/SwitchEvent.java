/*
 * Mutable switch state that starts enabled, unselected and unchecked, with empty text.
 */
package com.garrevik.jiankemall.basemodule.event;

public class SwitchEvent {
    public boolean enabled = true;

    public String text = "";

    public boolean selected = false;
    public boolean checked = false;
}
