/*
 * Plugs this module into the app's service provider mechanism. Every method is a no-op or returns
 * null except setMode, which passes the mode to ApiEnvironment.switchEnvironment to select the URL
 * set.
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.service.ServiceProvider;

public class OrderServiceImpl implements ServiceProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public Object lookupService(String key) {
        return null;
    }

    @Override
    public void onEvent(Object payload, String event) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void setMode(int mode) {
        ApiEnvironment.switchEnvironment(mode);
    }
}
