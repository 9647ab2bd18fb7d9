/*
 * Holds the three cart base URLs in mutable static fields. They start at production values and
 * switchEnvironment, which CartServiceImpl.setMode calls, swaps them as a set.
 */
package com.garrevik.jiankemall.jkshoppingcart.add;

import com.garrevik.jiankemall.basemodule.environment.url.DevUrls;
import com.garrevik.jiankemall.basemodule.environment.url.ProdUrls;
import com.garrevik.jiankemall.basemodule.environment.url.TestUrls;

/**
 * URL definitions switched by the environment mode.
 */
public class CartUrlConfig {
    public static String hostUrl = ProdUrls.acgiUrl;
    public static String h5Url = ProdUrls.mallApiFullUrl;
    public static String apiUrl = ProdUrls.feAcgiUrl;

    public static void switchEnvironment(int mode) {
        switch (mode) {
            case 0:
                hostUrl = ProdUrls.acgiUrl;
                h5Url = ProdUrls.mallApiFullUrl;
                apiUrl = ProdUrls.feAcgiUrl;
                break;
            case 2:
                hostUrl = TestUrls.acgiUrl;
                h5Url = TestUrls.mallApiUrl;
                apiUrl = TestUrls.feAcgiUrl;
                break;
            case 3:
                hostUrl = DevUrls.gatewayUrl;
                h5Url = DevUrls.mallApiUrl;
                apiUrl = DevUrls.feAcgiUrl;
                break;
            // Unrecognized modes, including 1, keep whatever URLs were last set.
            default:
                break;
        }
    }
}
