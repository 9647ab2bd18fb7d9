package com.garrevik.jiankemall.ordersettlement.utils;

/**
 * Mutable global endpoints, defaulting to production; every reader sees whichever environment was
 * last switched to.
 */
public class ApiEnvironment {
    public static String baseUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.acgiUrl;
    public static String webUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.apiUrl;
    public static String imageUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.uploaderUrl;
    public static String chatUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.hybridUrl;
    public static String payUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.acgiThirdUrl;
    public static String mallUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.feAcgiUrl;
    public static String staticUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.jktApiUrl;
    public static String socketUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.hybridBackupUrl;

    /**
     * Mode 0 is production, 2 test and 3 development. Any other value, including 1, leaves all
     * eight URLs unchanged. URLs are read at request time, so requests already built keep the old
     * base.
     */
    public static void switchEnvironment(int env) {
        switch (env) {
            case 0:
                baseUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.acgiUrl;
                webUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.apiUrl;
                imageUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.uploaderUrl;
                chatUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.hybridUrl;
                payUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.acgiThirdUrl;
                mallUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.feAcgiUrl;
                staticUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.jktApiUrl;
                socketUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.ProdUrls.hybridBackupUrl;
                break;
            case 2:
                baseUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.TestUrls.acgiUrl;
                webUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.TestUrls.apiTestUrl;
                imageUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.TestUrls.uploaderUrl;
                chatUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.TestUrls.hybridUrl;
                payUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.TestUrls.acgiBackupUrl;
                mallUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.TestUrls.feAcgiUrl;
                staticUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.TestUrls.jktApiUrl;
                socketUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.TestUrls.hybridStaticUrl;
                break;
            // Dev uses gateway addresses for base, web and pay, unlike the other two modes.
            case 3:
                baseUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.DevUrls.gatewayUrl;
                webUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.DevUrls.legacyGatewayUrl;
                imageUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.DevUrls.uploaderUrl;
                chatUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.DevUrls.hybridUrl;
                payUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.DevUrls.gatewayBackupUrl;
                mallUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.DevUrls.feAcgiUrl;
                staticUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.DevUrls.jktApiUrl;
                socketUrl = com.garrevik.jiankemall.basemodule.environment.EnvironmentUrls.DevUrls.hybridStaticUrl;
                break;
        }
    }
}
