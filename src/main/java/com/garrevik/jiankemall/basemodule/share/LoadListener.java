/*
 * Load callback with four outcomes, each tagged with an int method so one listener can tell
 * several requests apart.
 */
package com.garrevik.jiankemall.basemodule.share;

/**
 * 加载数据回调
 */
public interface LoadListener {
    void onLoadSuccess(Object result, int method);

    void onLoadError(String msg, int method);

    void onLoadFailure(String msg, int method);

    void onLoadNoRecord(int method);
}
