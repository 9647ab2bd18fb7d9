/*
 * Opens product details and supplies the evaluation fragment. Every goProductDetailActivity
 * overload ends in ServiceNavigator. Code-based calls go through openProductDetail, with empty
 * source strings unless sources are given, and bundle-based calls dispatch a "productDetail" event
 * to the "/productdetail/ProductDetailService" route. Navigation does not use the Context or
 * ImageView parameters.
 */
package com.garrevik.jiankemall.newmodule.modulemanager;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.PDEvaluationFragment;

/**
 * @description productdetail commponent helper
 */

public class ProductDetailComponentHelper {


    /**
     * get evaluation fragment
     *
     * @param bundle evaluation
     */
    public static Fragment getEvaluationFragment(Bundle bundle) {
        // Builds a new fragment on each call, with the bundle as its arguments.
        PDEvaluationFragment newFragment = new PDEvaluationFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }


    /**
     * start productdetailactivity
     *
     * @param context     context
     * @param productCode product code
     */
    public static void goProductDetailActivity(Context context, String productCode) {
        goProductDetailActivity(context, productCode, null);
    }

    /**
     * start productdetailactivity
     *
     * @param context     context
     * @param productCode product code
     *
     * @param imageView  imageview
     */
    public static void goProductDetailActivity(Context context, String productCode, ImageView imageView) {
        // The image view is not passed on, and both source strings are empty.
        goProductDetailActivity(context , productCode , "" ,"");
    }


    public static void goProductDetailActivity(Context context, String productCode, String additonSource, String source) {
        ServiceNavigator.openProductDetail(productCode, additonSource, source);
    }


    /**
     * start productdetailactivity
     *
     * @param context context
     * @param bundle  bundle
     */
    public static void goProductDetailActivity(Context context, Bundle bundle) {
        // The whole bundle goes to the service as the event payload.
        ServiceNavigator.dispatchEvent("/productdetail/ProductDetailService", bundle, "productDetail");
    }

    /**
     * start productdetailactivity
     *
     * @param context context
     * @param bundle  bundle
     * @param imageView  imageview
     */
    public static void goProductDetailActivity(Context context, Bundle bundle, ImageView imageView) {
        goProductDetailActivity(context, bundle);
    }
}
