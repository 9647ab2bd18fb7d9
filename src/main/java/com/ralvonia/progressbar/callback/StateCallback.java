/*
 * Combines all four state callbacks and adds success, a Throwable error and a startOnlyOnce query.
 */
package com.ralvonia.progressbar.callback;

public interface StateCallback extends EmptyStateCallback, ErrorStateCallback, LoadingStateCallback,
        NoNetStateCallback {
    void loadSuccess();

    boolean startOnlyOnce();

    void error(Throwable throwable);

}
