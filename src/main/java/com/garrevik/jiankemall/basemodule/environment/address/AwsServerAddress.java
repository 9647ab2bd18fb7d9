/*
 * Every field holds the same root address.
 */
package com.garrevik.jiankemall.basemodule.environment.address;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;

/**
 * Development addresses under their older names. Like every address in DevUrls they are
 * the configured server (EnvironmentServer), whose root address serves each of these APIs.
 */
public class AwsServerAddress {

    /**
     * Static fields are read once when the class loads, so a later change to the setting does not
     * reach them; because they are public and not final, they can be reassigned.
     */
    public static String mAPIGATEAWSXM = EnvironmentServer.getServer();
    public static String mAPIXMAWSXM = EnvironmentServer.getServer();
    public static String mAPIHybridURLXM = EnvironmentServer.getServer();
    public static String mFEGATEAWSXM = EnvironmentServer.getServer();
    public static String mLogApiURLXM = EnvironmentServer.getServer();

}
