/*
 * Gives five older test-address names the one server address from EnvironmentServer, so every name
 * reaches the same root.
 */
package com.garrevik.jiankemall.basemodule.environment.address;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;

/**
 * Test addresses under their older names. Like every address in TestUrls they are
 * the configured server (EnvironmentServer), whose root address serves each of these APIs.
 */
public class TestServerAddress {

    /**
     * Each field is set once when the class initializes, so a server chosen after that is not seen
     * here unless a field is reassigned.
     */
    public static String mACGIURLTest = EnvironmentServer.getServer();
    public static String mApiURLTest = EnvironmentServer.getServer();
    public static String mAPIHybridURLTest = EnvironmentServer.getServer();
    public static String mFEACGIURLTest = EnvironmentServer.getServer();
    public static String mLogApiURLTest = EnvironmentServer.getServer();

}
