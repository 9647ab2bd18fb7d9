/*
 * Contract with three callbacks for starting, stopping and resetting a lifecycle.
 */
package com.garrevik.jiankemall.basemodule.callback;

/**
 * 生命周期回调
 */
public interface LifecycleCallback {

    void onStart();

    void onStop();

    void onReset();


}
