/*
 * Holds the login module's server URLs as shared static fields. applyEnvironment fills them per
 * environment, and LoginRouter.onMessage overrides some of them afterwards. OneKeyLoginManager2
 * builds its passport and account requests from baseUrl.
 */
package com.garrevik.jiankemall.loginregist.support;

import com.garrevik.jiankemall.basemodule.environment.url.DevUrls;
import com.garrevik.jiankemall.basemodule.environment.url.ProdUrls;
import com.garrevik.jiankemall.basemodule.environment.url.TestUrls;

public class ServerConfig {

    /**
     * All fields start empty and stay empty until environment 0, 2 or 3 is applied.
     */
    public static String baseUrl = "";
    public static String mallUrl = "";
    public static String mallApiPath = "";

    public static String gbpUrl = "";
    public static String gbpApiPath = "";

    public static String webUrl = "";
    public static String webHost = "";

    public static String shareUrl = "";
    public static String chatUrl = "";
    public static String passportUrl = "";
    public static String cdnUrl = "";

    /**
     * Environment 0 uses production URLs, 2 test URLs and 3 development URLs; any other code, 1
     * included, changes nothing. For example, env 2 sets baseUrl to TestUrls.acgiUrl, and webHost
     * always mirrors baseUrl.
     */
    public static void applyEnvironment(int env) {
        switch (env) {
            case 0:
                baseUrl = ProdUrls.acgiUrl;
                webUrl = ProdUrls.bdEntryUrl;
                webHost = baseUrl;
                shareUrl = ProdUrls.hybridUrl;
                cdnUrl = ProdUrls.hybridUrl;
                chatUrl = ProdUrls.hybridUrl;
                passportUrl = ProdUrls.hybridUrl;
                mallUrl = ProdUrls.mbpUrl;
                // Only production has a non-empty mall API path; test and development set it to
                // empty.
                mallApiPath = "/mbm/mall/api";
                gbpUrl = ProdUrls.mallIpUrl;
                gbpApiPath = "/mbm-gbp-api";
                break;
            case 2:
                baseUrl = TestUrls.acgiUrl;
                webUrl = TestUrls.internalGatewayUrl;
                webHost = baseUrl;
                shareUrl = TestUrls.hybridUrl;
                cdnUrl = TestUrls.hybridUrl;
                chatUrl = TestUrls.hybridFallbackUrl;
                passportUrl = TestUrls.hybridWebUrl;
                mallUrl = TestUrls.legacyApiUrl;
                mallApiPath = "";
                gbpUrl = TestUrls.mallIpUrl;
                gbpApiPath = "/mbm-gbp-api";
                break;
            case 3:
                baseUrl = DevUrls.gatewayUrl;
                webUrl = DevUrls.internalGatewayUrl;
                webHost = baseUrl;
                shareUrl = DevUrls.hybridUrl;
                cdnUrl = DevUrls.hybridUrl;
                chatUrl = DevUrls.hybridFallbackUrl;
                passportUrl = DevUrls.hybridWebUrl;
                mallUrl = DevUrls.legacyApiUrl;
                mallApiPath = "";
                gbpUrl = DevUrls.mallIpUrl;
                gbpApiPath = "/mbm-gbp-api";
                break;
            default:
                break;
        }
    }

}
