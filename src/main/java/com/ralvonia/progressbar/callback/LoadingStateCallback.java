/*
 * Single hook for entering the loading state, implemented by AbstractLoadingView.
 */
package com.ralvonia.progressbar.callback;

public interface LoadingStateCallback {
    void startLoading();
}
