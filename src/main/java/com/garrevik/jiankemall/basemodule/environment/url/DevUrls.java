/*
 * Holds the dev environment's service addresses as static strings, filled once by the static block
 * when the class is first used. Each address goes through DomainHelper.replaceDomain and then
 * EnvironmentServer.toServer. The stored values therefore reflect those helpers' settings at that
 * moment and do not follow later changes. Several fields are aliases that copy values already
 * processed.
 */
package com.garrevik.jiankemall.basemodule.environment.url;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;

/**
 * Dev环境地址列表
 * 
 */
public class DevUrls {

    public static String defaultUrl = "";
    public static String acgiUrl = "";
    public static String internalGatewayUrl = "";
    public static String passportUrl = "";
    public static String hybridUrl = "";
    public static String hybridWebUrl = "";
    public static String hybridStaticUrl = "";
    public static String feAcgiUrl = "";
    public static String appApiUrl = "";
    public static String legacyApiUrl = "";
    public static String legacyGatewayUrl = "";
    public static String mallIpUrl = "";
    public static String gbpApiPath = "";
    public static String uploaderUrl = "";
    public static String mallApiUrl = "";
    public static String gatewayUrl = "";
    public static String ttApiUrl = "";
    public static String hybridBackupUrl = "";

    public static String jktApiUrl = "";
    public static String hybridFallbackUrl = "";
    public static String gatewayBackupUrl = "";
    public static String appApiTestUrl = "";

    static {
        // These assignments run after the field initializers, so each value replaces the empty
        // default; hosts and private IPs go through the same two steps.
        acgiUrl = replaceDomain("http://app-gateway-v3.dev.shop.example");
        internalGatewayUrl = replaceDomain("http://172.17.240.5:8081");
        passportUrl = replaceDomain("http://passport-oauth2.dev.shop.example");
        hybridUrl = replaceDomain("http://app-hybrid.dev.shop.example");
        hybridWebUrl = replaceDomain("http://app-hybrid.dev.shop.example");
        hybridStaticUrl = replaceDomain("http://app-hybrid.dev.shop.example");
        feAcgiUrl = replaceDomain("http://fe-acgi.dev.shop.example");
        appApiUrl = replaceDomain("http://app-api.tst.shop.example");
        legacyApiUrl = replaceDomain("http://172.25.40.52:9080");
        legacyGatewayUrl = replaceDomain("http://172.25.40.58:8081");
        mallIpUrl = replaceDomain("http://172.17.30.211:8080");
        // A bare path, not a full address, still goes through the domain and server steps.
        gbpApiPath = replaceDomain("/mbm-gbp-api");
        uploaderUrl = replaceDomain("http://uploader.dev.shop.example");
        mallApiUrl = replaceDomain("http://mbm-mall-api.dev.shop.example");
        gatewayUrl = replaceDomain("http://app-gateway-v3.dev.shop.example");
        ttApiUrl = replaceDomain("http://tt-api.dev.shop.example");
        hybridBackupUrl = replaceDomain("http://app-hybrid.dev.shop.example");
        // Field names other modules read for addresses already listed above; the app API of this
        // list is already the test one.
        jktApiUrl = ttApiUrl;
        // Aliases copy the processed strings instead of calling replaceDomain again, so each pair
        // stays identical.
        hybridFallbackUrl = hybridBackupUrl;
        gatewayBackupUrl = gatewayUrl;
        appApiTestUrl = appApiUrl;
    }

    // The domain swap comes first, then the address is moved onto the configured server.
    private static String replaceDomain(String url) {
        // Runs during class initialization, so DomainHelper and EnvironmentServer must be usable
        // before DevUrls is first touched.
        return EnvironmentServer.toServer(DomainHelper.replaceDomain(url));
    }

}
