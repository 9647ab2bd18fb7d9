/*
 * Fetches coupon activities and batch promotion details over HTTP and reports each result to a
 * LoadListener. Coupons are tagged 4 and promotions 5, so one listener can tell them apart. Both
 * loads store their request in one field, so clearRefer cancels and releases only the most
 * recently started call.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.ObjectHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;

import java.util.HashMap;
import java.util.Map;

public class PromoModel implements ReferClearable {
    /**
     * Holds only the latest request; starting a second load replaces the reference without
     * cancelling the first.
     */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        if (request != null) {
            request.cancel();
            request.release();
            request = null;
        }
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public void loadCoupons(Context context, String productCodes, final LoadListener listener) {
        Map<String, Object> paras = new HashMap<>();
        paras.put("productCodes", productCodes);
        request = HttpRequest.create((Activity) context, SearchEnvironment.h5Url + "/coupon/coupons/activities", null, paras, null).get(new ObjectHttpCallback(listener, 4) {
            @Override
            public void onSuccess(Object data) {
                if (listener != null) {
                    listener.onLoadSuccess(data, 4);
                }
            }
        });
    }

    /**
     * 按promoCode批量加载促销信息
     */
    public void loadPromos(Context context, String promoCodes, final LoadListener listener) {
        // promoCodes is appended to the URL path as given, with no encoding.
        request = HttpRequest.create((Activity) context, SearchEnvironment.serverUrl + "/promos/promosinfo-batch/app/" + promoCodes, null, null, null).get(new ObjectHttpCallback(listener, 5) {
            @Override
            public void onSuccess(Object data) {
                if (listener != null) {
                    listener.onLoadSuccess(data, 5);
                }
            }
        });
    }
}
