/*
 * Home-page ServiceProvider: setMode passes the environment mode on to HomePageEnvConfig, while
 * the init, message and event calls do nothing and lookupService returns null for every name.
 */
package com.garrevik.jiankemall.jkhomepage.service;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.service.ServiceProvider;

public class HomePageServiceImpl implements ServiceProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onEvent(Object ctx, String eventName) {
    }

    @Override
    public Object lookupService(String serviceName) {
        return null;
    }

    @Override
    public void setMode(int mode) {
        HomePageEnvConfig.applyEnvironment(mode);
    }
}
