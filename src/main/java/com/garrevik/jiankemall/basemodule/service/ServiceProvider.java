/*
 * An EventService that can also look up services by name.
 */
package com.garrevik.jiankemall.basemodule.service;

public interface ServiceProvider extends EventService {
    Object lookupService(String serviceName);
}
