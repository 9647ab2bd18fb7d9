/*
 * Callbacks a view receives for error, failure, success, UI updates or an empty result; methodFlag
 * identifies the request.
 */
package com.garrevik.jiankemall.newmodule.loginRegister.mvp;

public interface CommonViewCallBack {
    void onError(String errorMessage, int methodFlag);

    void onFailure(String failureMessage, int methodFlag);

    void onSuccess(Object response, int methodFlag);

    void onUpdateUI(Object data, int methodFlag);

    void noRecord(int methodFlag);
}
