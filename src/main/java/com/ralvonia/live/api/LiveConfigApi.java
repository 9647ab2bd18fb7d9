/*
 * Exposes the live share configuration that the remote config holds under key "live".
 */
package com.ralvonia.live.api;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;
import com.ralvonia.live.model.LiveShareConfig;

public interface LiveConfigApi {

    @ConfigKey("live")
    LiveShareConfig getLiveShareConfig();

}
