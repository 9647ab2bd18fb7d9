/*
 * No-argument callback the empty, error and noNet views store for button clicks.
 */
package com.ralvonia.progressbar.callback;

public interface ButtonClickListener {
    void onButtonClicked();
}
