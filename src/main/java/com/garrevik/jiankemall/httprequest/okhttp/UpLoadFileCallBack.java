/*
 * Callbacks through which a file upload reports an exception, a failure message, a success result
 * or its progress.
 */
package com.garrevik.jiankemall.httprequest.okhttp;

public interface UpLoadFileCallBack {
    void onException(Exception e);
    void onFail(String errorMessage);
    void onSuccess(String result);
    void onProgress(long fileLenth, long timeUsed);
}
