/*
 * Result callback with four outcomes tagged by an int method, plus onUpdateUI taking the same
 * arguments as onSuccess.
 */
package com.garrevik.jiankemall.basemodule.share;

public interface ResultListener {

    void onSuccess(Object result, int method);

    void onError(String msg, int method);

    void onFailure(String msg, int method);

    void noRecord(int method);
    void onUpdateUI(Object result, int method);
}
