/*
 * Contract for a view that can show a loading indicator with a message and hide it again.
 */
package com.ralvonia.mvp.ui;

public interface LoadingView {

    void showLoading(String msg);

    void dismissLoading();
}
