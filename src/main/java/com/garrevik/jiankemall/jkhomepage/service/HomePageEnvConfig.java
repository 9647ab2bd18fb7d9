/*
 * Keeps the home page's API and web hosts in static fields that start on production values and are
 * switched by applyEnvironment.
 */
package com.garrevik.jiankemall.jkhomepage.service;

import com.garrevik.jiankemall.basemodule.environment.url.DevUrls;
import com.garrevik.jiankemall.basemodule.environment.url.ProdUrls;
import com.garrevik.jiankemall.basemodule.environment.url.TestUrls;

public class HomePageEnvConfig {
    public static String apiHost = ProdUrls.acgiUrl;
    public static String webHost = ProdUrls.feAcgiBackupUrl;

    /**
     * Mode 0 restores the production hosts, 2 selects the test hosts and 3 selects the dev hosts.
     * Any other mode, 1 included, leaves both hosts as they were.
     */
    public static void applyEnvironment(int mode) {
        switch (mode) {
            case 0:
                apiHost = ProdUrls.acgiUrl;
                webHost = ProdUrls.feAcgiBackupUrl;
                break;
            case 2:
                apiHost = TestUrls.acgiUrl;
                webHost = TestUrls.feAcgiUrl;
                break;
            case 3:
                apiHost = DevUrls.gatewayUrl;
                webHost = DevUrls.feAcgiUrl;
                break;
            default:
                break;
        }
    }
}
