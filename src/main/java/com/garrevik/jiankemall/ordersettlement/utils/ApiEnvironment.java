/*
 * Keeps the module's endpoint base URLs in eight public static fields that other code reads
 * whenever it builds a request, for example fetchShareInfo prefixing baseUrl. The fields start out
 * holding the ProdUrls set, and switchEnvironment overwrites all eight at once from ProdUrls,
 * TestUrls or DevUrls. Because readers look the fields up at call time, a switch affects only
 * requests built after it.
 */
package com.garrevik.jiankemall.ordersettlement.utils;

public class ApiEnvironment {
    /**
     * These initial values match case 0, so until switchEnvironment runs the module uses the
     * production set.
     */
    public static String baseUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.acgiUrl;
    public static String webUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.apiUrl;
    public static String imageUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.uploaderUrl;
    public static String chatUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.hybridUrl;
    public static String payUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.acgiThirdUrl;
    public static String mallUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.feAcgiUrl;
    public static String staticUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.jktApiUrl;
    public static String socketUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.hybridBackupUrl;

    /**
     * Replaces every field from one URL class chosen by env: 0 for production, 2 for TestUrls, 3
     * for DevUrls. Each case maps its own members, so the member feeding a field differs by set;
     * for example, payUrl takes acgiThirdUrl in production but acgiBackupUrl in test.
     */
    public static void switchEnvironment(int env) {
        // Any other value, such as 1 or a negative number, matches no case and leaves all eight
        // fields as they were.
        switch (env) {
            case 0:
                baseUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.acgiUrl;
                webUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.apiUrl;
                imageUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.uploaderUrl;
                chatUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.hybridUrl;
                payUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.acgiThirdUrl;
                mallUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.feAcgiUrl;
                staticUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.jktApiUrl;
                socketUrl = com.garrevik.jiankemall.basemodule.environment.url.ProdUrls.hybridBackupUrl;
                break;
            case 2:
                baseUrl = com.garrevik.jiankemall.basemodule.environment.url.TestUrls.acgiUrl;
                webUrl = com.garrevik.jiankemall.basemodule.environment.url.TestUrls.apiTestUrl;
                imageUrl = com.garrevik.jiankemall.basemodule.environment.url.TestUrls.uploaderUrl;
                chatUrl = com.garrevik.jiankemall.basemodule.environment.url.TestUrls.hybridUrl;
                payUrl = com.garrevik.jiankemall.basemodule.environment.url.TestUrls.acgiBackupUrl;
                mallUrl = com.garrevik.jiankemall.basemodule.environment.url.TestUrls.feAcgiUrl;
                staticUrl = com.garrevik.jiankemall.basemodule.environment.url.TestUrls.jktApiUrl;
                socketUrl = com.garrevik.jiankemall.basemodule.environment.url.TestUrls.hybridStaticUrl;
                break;
            case 3:
                baseUrl = com.garrevik.jiankemall.basemodule.environment.url.DevUrls.gatewayUrl;
                webUrl = com.garrevik.jiankemall.basemodule.environment.url.DevUrls.legacyGatewayUrl;
                imageUrl = com.garrevik.jiankemall.basemodule.environment.url.DevUrls.uploaderUrl;
                chatUrl = com.garrevik.jiankemall.basemodule.environment.url.DevUrls.hybridUrl;
                payUrl = com.garrevik.jiankemall.basemodule.environment.url.DevUrls.gatewayBackupUrl;
                mallUrl = com.garrevik.jiankemall.basemodule.environment.url.DevUrls.feAcgiUrl;
                staticUrl = com.garrevik.jiankemall.basemodule.environment.url.DevUrls.jktApiUrl;
                socketUrl = com.garrevik.jiankemall.basemodule.environment.url.DevUrls.hybridStaticUrl;
                break;
        }
    }
}
