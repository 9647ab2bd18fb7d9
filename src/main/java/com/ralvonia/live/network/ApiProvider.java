/*
 * Lazily creates one shared LiveWebApi for the main host of the environment in LiveSdk.ENV,
 * checking again under the class lock so concurrent first calls build it once. Later changes to
 * ENV do not rebuild it.
 */
package com.ralvonia.live.network;

import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.api.LiveWebApi;

public class ApiProvider {

    private static LiveWebApi service;

    public static LiveWebApi getApi() {
        if (service == null) {
            synchronized (ApiProvider.class) {
                if (service == null) {
                    service = DefaultApiGenerator.initService(Hosts.get(LiveSdk.ENV).BJ_MAIN, LiveWebApi.class);
                }
            }
        }

        return service;
    }
}
