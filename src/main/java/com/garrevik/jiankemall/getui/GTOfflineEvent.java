/*
 * Wraps the launch intent built for a push message so it can be posted on EventBus instead of
 * shown as a notification.
 */
package com.garrevik.jiankemall.getui;

import android.content.Intent;

import java.io.Serializable;

public class GTOfflineEvent implements Serializable {
    public Intent intent;

    public GTOfflineEvent(Intent mIntent) {
        intent = mIntent;
    }
}
