/*
 * Holds the test environment's service addresses as static strings, assigned once when the class
 * is first used. Each passes through DomainHelper.replaceDomain and then
 * EnvironmentServer.toServer, so later changes to those helpers are not reflected. Two fields are
 * aliases of processed values, and some entries point at private IPs.
 */
package com.garrevik.jiankemall.basemodule.environment.url;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;

/**
 * Test环境地址列表
 *
 */

public class TestUrls {

    public static String acgiUrl = "";
    public static String acgiBackupUrl = "";
    public static String apiTestUrl = "";
    public static String appApiUrl = "";
    public static String legacyApiUrl = "";

    public static String mallApiUrl = "";
    public static String mallIpUrl = "";

    public static String gbpApiPath = "";

    public static String defaultUrl = "";
    public static String ttApiUrl = "";
    public static String feAcgiUrl = "";
    public static String uploaderUrl = "";

    public static String hybridStaticUrl = "";
    public static String hybridUrl = "";
    public static String hybridWebUrl = "";
    public static String hybridBackupUrl = "";

    public static String passportUrl = "";
    public static String internalGatewayUrl = "";
    public static String loganUrl = "";

    public static String jktApiUrl = "";
    public static String hybridFallbackUrl = "";
    public static String mallApiPath = "";

    static {
        // Assigned after the empty field initializers, so these values take effect. acgiUrl and
        // acgiBackupUrl share one literal but are processed by separate calls.
        acgiUrl = replaceDomain("http://acgi.tst.shop.example");
        internalGatewayUrl = replaceDomain("http://172.17.240.5:8081");
        passportUrl = replaceDomain("http://passport-oauth2.tst.shop.example");
        hybridUrl = replaceDomain("http://app-hybrid.tst.shop.example");
        hybridWebUrl = replaceDomain("http://app-hybrid.tst.shop.example");
        hybridStaticUrl = replaceDomain("http://app-hybrid.tst.shop.example");
        feAcgiUrl = replaceDomain("http://fe-acgi.tst.shop.example");
        appApiUrl = replaceDomain("http://app-api.tst.shop.example");
        legacyApiUrl = replaceDomain("http://172.25.50.237:9080");
        // The only https address here; the rest are plain http.
        apiTestUrl = replaceDomain("https://api-test.shop.example");
        mallIpUrl = replaceDomain("http://172.17.30.211:8080");
        // A bare path also goes through both steps.
        gbpApiPath = replaceDomain("/mbm-gbp-api");
        uploaderUrl = replaceDomain("http://uploader.tst.shop.example");
        mallApiUrl = replaceDomain("http://mbm-mall-api.tst.shop.example");
        acgiBackupUrl = replaceDomain("http://acgi.tst.shop.example");
        ttApiUrl = replaceDomain("http://tt-api.tst.shop.example");
        hybridBackupUrl = replaceDomain("http://app-hybrid.tst.shop.example");
        loganUrl = replaceDomain("http://logan-service.dev.shop.example");   // DEV 环境
        // Field names other modules read for addresses already listed above; the mall API has no
        // path in this environment.
        jktApiUrl = ttApiUrl;
        // Copied from the processed value, so this alias always equals hybridBackupUrl.
        hybridFallbackUrl = hybridBackupUrl;
    }

    // The domain swap comes first, then the address is moved onto the configured server.
    private static String replaceDomain(String url){
        // Runs inside class initialization, so both helpers must be ready before TestUrls is first
        // read.
        return EnvironmentServer.toServer(DomainHelper.replaceDomain(url));
    }

}
