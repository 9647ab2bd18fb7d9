/*
 * Keeps six base URLs for the product detail module as public static fields, starting from the
 * ServerAddress and ProdUrls values. applyEnvironment, called from ProductDetailRouter.setMode,
 * replaces all six together.
 */
package com.garrevik.jiankemall.productdetail.component;

import com.garrevik.jiankemall.basemodule.environment.address.AwsServerAddress;
import com.garrevik.jiankemall.basemodule.environment.address.ServerAddress;
import com.garrevik.jiankemall.basemodule.environment.address.TestServerAddress;
import com.garrevik.jiankemall.basemodule.environment.url.DevUrls;
import com.garrevik.jiankemall.basemodule.environment.url.ProdUrls;
import com.garrevik.jiankemall.basemodule.environment.url.TestUrls;

public class ProductDetailConfig {

    /**
     * Being plain static fields, any value already copied elsewhere keeps the old URL after a
     * later applyEnvironment call.
     */
    public static String apiBaseUrl = ServerAddress.DOMAIN_OF_MALL_API;
    public static String h5BaseUrl = ServerAddress.mApiURLXM;
    public static String resourceBaseUrl = ServerAddress.mAPIHybridURLXM;
    public static String imageBaseUrl = ServerAddress.mFEACGIBackupURLXM;
    public static String logBaseUrl = ServerAddress.mLogApiURLXM;
    // Health circle (cycles) API host.
    public static String endpointBaseUrl = ProdUrls.jktApiUrl;

    /**
     * Mode 0 restores the initial ServerAddress and ProdUrls values, 2 selects TestServerAddress
     * with TestUrls, 3 selects AwsServerAddress with DevUrls; any other value, including 1, leaves
     * every field as it was.
     */
    public static void applyEnvironment(int mode) {
        switch (mode) {
            case 0:
                apiBaseUrl = ServerAddress.DOMAIN_OF_MALL_API;
                h5BaseUrl = ServerAddress.mApiURLXM;
                resourceBaseUrl = ServerAddress.mAPIHybridURLXM;
                imageBaseUrl = ServerAddress.mFEACGIBackupURLXM;
                logBaseUrl = ServerAddress.mLogApiURLXM;
                endpointBaseUrl = ProdUrls.jktApiUrl;
                break;
            case 2:
                apiBaseUrl = TestServerAddress.mACGIURLTest;
                h5BaseUrl = TestServerAddress.mApiURLTest;
                resourceBaseUrl = TestServerAddress.mAPIHybridURLTest;
                imageBaseUrl = TestServerAddress.mFEACGIURLTest;
                logBaseUrl = TestServerAddress.mLogApiURLTest;
                endpointBaseUrl = TestUrls.jktApiUrl;
                break;
            case 3:
                apiBaseUrl = AwsServerAddress.mAPIGATEAWSXM;
                h5BaseUrl = AwsServerAddress.mAPIXMAWSXM;
                resourceBaseUrl = AwsServerAddress.mAPIHybridURLXM;
                imageBaseUrl = AwsServerAddress.mFEGATEAWSXM;
                logBaseUrl = AwsServerAddress.mLogApiURLXM;
                endpointBaseUrl = DevUrls.jktApiUrl;
                break;
        }
    }

}
