/*
 * Callbacks a presenter raises when a load errors, fails, succeeds or finds no record; methodFlag
 * identifies the request.
 */
package com.garrevik.jiankemall.newmodule.loginRegister.mvp;

public interface CommonPresenterCallBack {
    void onLoadError(String errorMessage, int methodFlag);

    void onLoadFailure(String failureMessage, int methodFlag);

    void onLoadSuccess(Object response, int methodFlag);

    void onLoadNoRecord(int methodFlag);
}
