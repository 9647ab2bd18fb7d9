/*
 * Callback for an action that either succeeds or fails with a message string.
 */
package com.garrevik.jiankemall.basemodule.share;

/**
 * 动作回调接口
 */
public interface ActionListener {

    void onSuccess();

    void onFail(String msg);

}
