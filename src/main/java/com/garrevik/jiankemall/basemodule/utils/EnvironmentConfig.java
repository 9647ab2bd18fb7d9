/*
 * Fills a set of public static strings at class load from either the production or the test URL
 * classes, chosen by INTERNAL_TEST_MODE.
 */
package com.garrevik.jiankemall.basemodule.utils;

import com.garrevik.jiankemall.basemodule.environment.url.ProdUrls;
import com.garrevik.jiankemall.basemodule.environment.url.TestUrls;

/**
 * 环境配置
 */
public class EnvironmentConfig {
    /**
     * 0 正式服务器
     * 1 测试服务器
     */
    private static final int INTERNAL_TEST_MODE = 0;
    /**
     * Fields start empty and are assigned in the static block below; as non-final statics, other
     * code can still reassign them.
     */
    public static String channelId = "", clientId = "",
            appKey = "", apiKey = "",
            versionName = "", tokenKey = "", signKey = "",
            serverHost= "", baseUrl = "";

    static {
        // Mode 0 reads ProdUrls, mode 1 reads TestUrls, and any other value leaves the switched
        // fields empty.
        switch (INTERNAL_TEST_MODE) {
            case 0:
                appKey = ProdUrls.acgiBackupUrl;
                baseUrl = ProdUrls.acgiUrl;
                channelId = ProdUrls.acgiUrl;
                serverHost = ProdUrls.feAcgiBackupUrl;
                clientId = ProdUrls.bdEntryUrl;
                apiKey = ProdUrls.hybridUrl;
                signKey = ProdUrls.loganUrl;
                break;
            case 1:
                // In test mode, appKey, channelId and baseUrl all receive the same value.
                appKey = channelId = baseUrl = TestUrls.acgiUrl;
                serverHost = TestUrls.feAcgiUrl;
                clientId = TestUrls.internalGatewayUrl;
                apiKey = TestUrls.hybridUrl;
                signKey = TestUrls.loganUrl;
                break;
            default:
                break;
        }
        // Set after the switch, so these two come from ProdUrls in every mode.
        tokenKey = ProdUrls.imgCdnUrl;
        versionName = ProdUrls.sabdUrl;
    }
}
