/*
 * All five fields hold one and the same root address.
 */
package com.garrevik.jiankemall.basemodule.environment.address;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;

/**
 * Production addresses under their older names. Like every address in ProdUrls they are
 * the configured server (EnvironmentServer), whose root address serves each of these APIs.
 */
public class ServerAddress {

    /**
     * Set once when the class loads, so later changes to the setting are not seen here; the fields
     * stay public and can be reassigned.
     */
    public static String DOMAIN_OF_MALL_API = EnvironmentServer.getServer();
    public static String mApiURLXM = EnvironmentServer.getServer();
    public static String mAPIHybridURLXM = EnvironmentServer.getServer();
    public static String mFEACGIBackupURLXM = EnvironmentServer.getServer();
    public static String mLogApiURLXM = EnvironmentServer.getServer();

}
