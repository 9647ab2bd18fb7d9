/*
 * Single hook for entering the noNet state, implemented by AbstractNoNetView.
 */
package com.ralvonia.progressbar.callback;

public interface NoNetStateCallback {
    void noNet();
}
