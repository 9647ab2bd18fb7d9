/*
 * Holds the process-wide, reassignable URLs used by the group-booking module, starting with the
 * ProdUrls set. switchEnvironment reassigns all six fields together from one of three URL holder
 * classes. Code reading these fields sees new values only after that call.
 */
package com.garrevik.jiankemall.groupbooking.util;

import com.garrevik.jiankemall.basemodule.environment.url.DevUrls;
import com.garrevik.jiankemall.basemodule.environment.url.ProdUrls;
import com.garrevik.jiankemall.basemodule.environment.url.TestUrls;

public class EnvironmentUrls {

    /**
     * These initial values are the same set that switchEnvironment assigns for type 0.
     */
    public static String baseUrl = ProdUrls.acgiUrl;
    public static String h5Url = ProdUrls.apiUrl;
    public static String imageUrl = ProdUrls.hybridUrl;
    public static String shareUrl = ProdUrls.acgiThirdUrl;
    public static String cdnUrl = ProdUrls.feAcgiUrl;
    public static String logUrl = ProdUrls.uploaderUrl;

    /**
     * Type 0 picks ProdUrls, 2 picks TestUrls and 3 picks DevUrls. Any other value, including 1,
     * leaves every field as it was.
     */
    public static void switchEnvironment(int type){
        switch (type){
            case 0:
                baseUrl = ProdUrls.acgiUrl;
                h5Url = ProdUrls.apiUrl;
                imageUrl = ProdUrls.hybridUrl;
                shareUrl = ProdUrls.acgiThirdUrl;
                cdnUrl = ProdUrls.feAcgiUrl;
                logUrl = ProdUrls.uploaderUrl;
                break;
            case 2:
                baseUrl = TestUrls.acgiUrl;
                h5Url = TestUrls.apiTestUrl;
                imageUrl = TestUrls.hybridUrl;
                shareUrl = TestUrls.acgiBackupUrl;
                cdnUrl = TestUrls.feAcgiUrl;
                logUrl = TestUrls.uploaderUrl;
                break;
            case 3:
                baseUrl = DevUrls.gatewayUrl;
                h5Url = DevUrls.legacyGatewayUrl;
                imageUrl = DevUrls.hybridUrl;
                shareUrl = DevUrls.gatewayBackupUrl;
                cdnUrl = DevUrls.feAcgiUrl;
                logUrl = DevUrls.uploaderUrl;
                break;
        }
    }

}
