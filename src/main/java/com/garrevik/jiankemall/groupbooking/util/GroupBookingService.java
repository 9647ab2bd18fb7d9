/*
 * Registers the group-booking module as a ServiceProvider whose only active behaviour is
 * forwarding setMode to EnvironmentUrls.switchEnvironment. The other callbacks do nothing, and
 * lookupService always returns null.
 */
package com.garrevik.jiankemall.groupbooking.util;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.service.ServiceProvider;

public class GroupBookingService implements ServiceProvider {

    @Override
    public void init(Context application) {
    }

    @Override
    public void setMode(int type) {
        EnvironmentUrls.switchEnvironment(type);
    }

    @Override
    public Object lookupService(String serviceName) {
        return null;
    }

    @Override
    public void onEvent(Object message, String parameters) {
    }

    @Override
    public void onMessage(String templateId) {
    }
}
