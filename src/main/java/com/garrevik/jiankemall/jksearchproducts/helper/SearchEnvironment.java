/*
 * Holds the search module's endpoint strings in public static fields shared by every caller,
 * starting with the ProdUrls values. switchEnvironment overwrites all eight fields together for a
 * chosen run mode. Code that copied a value before the switch keeps the old one, so the switch
 * should run before requests are built.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import com.garrevik.jiankemall.basemodule.environment.url.DevUrls;
import com.garrevik.jiankemall.basemodule.environment.url.ProdUrls;
import com.garrevik.jiankemall.basemodule.environment.url.TestUrls;

public class SearchEnvironment {
    /**
     * These defaults match case 0, so code that never calls switchEnvironment behaves as if mode 0
     * were chosen.
     */
    public static String serverUrl = ProdUrls.acgiUrl;

    public static String h5Url = ProdUrls.acgiBackupUrl;

    public static String imageUrl = ProdUrls.apiUrl;

    public static String appKey = ProdUrls.mbpUrl;

    public static String appSecret = ProdUrls.mallApiPath;

    public static String cdnUrl = ProdUrls.feAcgiUrl;

    public static String uploadUrl = ProdUrls.appApiUrl;

    public static String shareUrl = ProdUrls.hybridBackupUrl;

    public SearchEnvironment() {
    }

    /**
     * Mode 0 restores the ProdUrls values, 2 loads TestUrls and 3 loads DevUrls. Any other value,
     * for example 1, matches no case and leaves every field unchanged.
     */
    public static void switchEnvironment(int runMode) {
        switch (runMode) {
            case 0:
                serverUrl = ProdUrls.acgiUrl;
                h5Url = ProdUrls.acgiBackupUrl;
                appKey = ProdUrls.mbpUrl;
                appSecret = ProdUrls.mallApiPath;
                imageUrl = ProdUrls.apiUrl;
                cdnUrl = ProdUrls.feAcgiUrl;
                uploadUrl = ProdUrls.appApiUrl;
                shareUrl = ProdUrls.hybridBackupUrl;
                break;
            case 2:
                // The chained assignment sets serverUrl first and then gives h5Url the same value,
                // whereas mode 0 uses a separate constant for h5Url.
                h5Url = serverUrl=TestUrls.acgiUrl;
                appKey = TestUrls.legacyApiUrl;
                appSecret = TestUrls.mallApiPath;
                imageUrl = TestUrls.apiTestUrl;
                cdnUrl = TestUrls.feAcgiUrl;
                uploadUrl = TestUrls.appApiUrl;
                shareUrl = TestUrls.hybridStaticUrl;
                break;
            case 3:
                h5Url = serverUrl= DevUrls.gatewayUrl;
                appKey = DevUrls.legacyApiUrl;
                appSecret = DevUrls.defaultUrl;
                imageUrl = DevUrls.legacyGatewayUrl;
                cdnUrl = DevUrls.feAcgiUrl;
                uploadUrl = DevUrls.appApiTestUrl;
                shareUrl = DevUrls.hybridStaticUrl;
        }

    }
}
