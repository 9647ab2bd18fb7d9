/*
 * Single callback that an alert's clickable areas invoke when the user taps them.
 */
package com.garrevik.jiankemall.basemodule.view.alerter;

/**
 * 弹窗点击事件监听
 */

public interface AlertClickListener {
    void onAlertClick();
}
