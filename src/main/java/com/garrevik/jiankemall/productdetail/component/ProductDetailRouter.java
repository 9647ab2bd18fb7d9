/*
 * Serves as the product detail module's ServiceProvider entry point. setMode passes the
 * environment to ProductDetailConfig, onEvent turns named events into either a page opening or a
 * settings fetch, and every opening path ends in openProductDetailActivity, which picks the route
 * from the static activityVersion.
 */
package com.garrevik.jiankemall.productdetail.component;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ServiceProvider;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;

public class ProductDetailRouter implements ServiceProvider {

    /**
     * Shared by all instances; 1 selects the /jiankemall route, and any other value, including the
     * default 0, selects the /productdetails route.
     */
    public static int activityVersion;

    @Override
    public void init(Context context) {
    }

    @Override
    public void setMode(int mode) {
        ProductDetailConfig.applyEnvironment(mode);
    }

    @Override
    public void onMessage(String message) {
        if (StringUtils.isEmpty(message)) return;

    }

    @Override
    public Object lookupService(String service) {
        return null;
    }

    @Override
    public void onEvent(Object payload, String entityName) {
        // A null entityName makes the string switch throw NullPointerException; unknown names and
        // payloads that are neither String nor Bundle are ignored.
        switch (entityName) {
            case "productDetail":
                if (payload instanceof String){
                    // No Context is passed, which works because opening the page never reads it.
                    openProductDetail(null, (String) payload);
                }else if (payload instanceof Bundle){
                    openProductDetailActivity(null, (Bundle) payload);
                }
                break;
            case "productDetail_get_setting":
                ProductSettings.fetchSettings();
                break;
        }
    }

    public void openProductDetail(Context context, String productId) {
        openProductDetailWithImage(context, productId, null);
    }

    /**
     * 打开商详
     */
    public void openProductDetailWithImage(Context context, String productId,
                                           ImageView imageView) {
        Bundle bundle = new Bundle();
        // A null or empty productId still opens the page, with a bundle lacking the productId key.
        if (StringUtils.isNotEmpty(productId)) {
            bundle.putString("productId", productId);
        }
        openProductDetailActivity(context, bundle);
    }

    public void openProductDetailActivity(Context context, Bundle bundle){
        if (activityVersion == 1) {
            RouteNavigator.navigate("/jiankemall/ProductDetailsActivity", bundle);
        } else {
            RouteNavigator.navigate("/productdetails/JKProductDetailsActivity", bundle);
        }
    }
}
