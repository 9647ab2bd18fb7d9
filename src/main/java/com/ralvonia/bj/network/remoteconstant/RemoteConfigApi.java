/*
 * Config interface whose methods RemoteConstantFactory's proxy answers from the "common" and
 * "local" keys.
 */
package com.ralvonia.bj.network.remoteconstant;

import java.util.HashMap;

public interface RemoteConfigApi {

    @ConfigKey("common")
    HashMap<String, String> getCommonData();

    @ConfigKey("local")
    HashMap<String, String> getLocalData();

}
