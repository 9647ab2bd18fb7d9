/*
 * A StateCallback that can also take the listener for button clicks.
 */
package com.ralvonia.progressbar.callback;

public interface StateController extends StateCallback {
    void setButtonClickListener(ButtonClickListener buttonClickListener);
}
