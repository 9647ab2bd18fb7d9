/*
 * Holds the production service addresses as static strings, set once by the static block when the
 * class is first used. Each goes through DomainHelper.replaceDomain and then
 * EnvironmentServer.toServer. The values are fixed from then on, so later changes to either
 * helper's settings are not picked up here.
 */
package com.garrevik.jiankemall.basemodule.environment.url;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;

/**
 * Prod环境地址列表
 *
 */

public class ProdUrls {

    public static String acgiUrl = "";
    public static String acgiBackupUrl = "";
    public static String acgiThirdUrl = "";
    public static String apiUrl = "";
    public static String appApiUrl = "";
    public static String sabdUrl = "";
    public static String mallApiFullUrl = "";
    public static String mallApiPath = "";
    public static String mbpUrl = "";
    public static String mallIpUrl = "";
    public static String imageCdnUrl = "";
    public static String imgCdnUrl = "";
    public static String ttApiUrl = "";
    public static String feAcgiUrl = "";
    public static String feAcgiBackupUrl = "";
    public static String uploaderUrl = "";
    public static String loganUrl = "";

    public static String bdEntryUrl = "";
    public static String authUrl = "";
    public static String hybridUrl = "";
    public static String hybridWebUrl = "";
    public static String hybridStaticUrl = "";
    public static String hybridBackupUrl = "";
    public static String gbpApiPath = "";

    public static String jktApiUrl = "";

    static {
        acgiUrl = replaceDomain("https://acgi.shop.example");
        // Backup and third acgi fields, like the hybrid ones, use the same literal, but each one
        // is processed by its own call.
        acgiBackupUrl = replaceDomain("https://acgi.shop.example");
        bdEntryUrl = replaceDomain("https://bdentry.shop.example");
        authUrl = replaceDomain("https://auth.shop.example");
        hybridUrl = replaceDomain("https://app-hybrid.shop.example");
        hybridWebUrl = replaceDomain("https://app-hybrid.shop.example");
        hybridStaticUrl = replaceDomain("https://app-hybrid.shop.example");
        feAcgiUrl = replaceDomain("https://fe-acgi.shop.example");
        feAcgiBackupUrl = replaceDomain("https://fe-acgi.shop.example");
        appApiUrl = replaceDomain("https://app-api.shop.example");
        mbpUrl = replaceDomain("https://mbp.shop.example");
        // mallApiPath is a bare path, while mallApiFullUrl writes out the mbp host with that path.
        // Each goes through replaceDomain on its own, so neither is built from the other.
        mallApiPath = replaceDomain("/mbm/mall/api");
        apiUrl = replaceDomain("https://api.shop.example");
        // This private-IP entry is the only plain http address in the list.
        mallIpUrl = replaceDomain("http://172.17.30.211:8080");
        gbpApiPath = replaceDomain("/mbm-gbp-api");
        uploaderUrl = replaceDomain("https://uploader.shop.example");
        mallApiFullUrl = replaceDomain("https://mbp.shop.example/mbm/mall/api");
        acgiThirdUrl = replaceDomain("https://acgi.shop.example");
        ttApiUrl = replaceDomain("https://tt-api.shop.example");
        hybridBackupUrl = replaceDomain("https://app-hybrid.shop.example");
        // The two CDN addresses keep a trailing slash, unlike the other hosts.
        imgCdnUrl = replaceDomain("https://img.shop.example/");
        imageCdnUrl = replaceDomain("https://image.shop.example/");
        sabdUrl = replaceDomain("https://sabd.shop.example");
        loganUrl = replaceDomain("https://logan-service.shop.example");
        // Field names other modules read for addresses already listed above.
        jktApiUrl = ttApiUrl;
    }

    // The domain swap comes first, then the address is moved onto the configured server.
    private static String replaceDomain(String url){
        // Runs during class initialization, so both helpers must be usable before ProdUrls is
        // first touched.
        return EnvironmentServer.toServer(DomainHelper.replaceDomain(url));
    }

}
