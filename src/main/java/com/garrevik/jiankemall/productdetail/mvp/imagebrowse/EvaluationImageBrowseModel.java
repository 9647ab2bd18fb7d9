/*
 * Sends one request for a page of a product's evaluations and passes the raw response string to a
 * LoadListener, always tagged with method code 2. The last request is kept in a field so that
 * clearRefer can cancel it and let it go.
 */
package com.garrevik.jiankemall.productdetail.mvp.imagebrowse;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;

import java.util.HashMap;

/**
 * description: 评价图片预览 - loads one page of a product's evaluations; the presenter keeps the
 * images of each page.
 */
public class EvaluationImageBrowseModel implements ReferClearable {

    private HttpRequest request;

    public void fetchEvaluations(Context context, String productCode, String skuCode, int page, int pageSize, LoadListener listener) {
        // A null context or an empty product code skips the request silently, and the listener is
        // never called.
        if (context == null || StringUtils.isEmpty(productCode)) {
            return;
        }
        String url = ProductDetailConfig.apiBaseUrl + "/details/api/app/evaluates/" + productCode;
        HashMap<String, String> map = new HashMap<>();
        if (StringUtils.isNotEmpty(skuCode)) {
            map.put("skuCode", skuCode);
        }
        // Page and size go as decimal strings: page 2 with pageSize 10 sends "2" and "10". skuCode
        // is added only when it is non-empty.
        map.put("page", "" + page);
        map.put("size", "" + pageSize);
        // The context must be an Activity because of this cast.
        request = HttpRequest.create((Activity) context, url, null, map, null).enqueue(new StringHttpCallback(listener, 2) {
            @Override
            public void onSuccess(String result) {
                // An empty body is reported as no records, not as a success.
                if (StringUtils.isEmpty(result)) {
                    listener.onLoadNoRecord(2);
                    return;
                }
                listener.onLoadSuccess(result, 2);
            }
        });
    }

    @Override
    public void clearRefer() {
        // Only the request from the latest fetch is held, so only that one is cancelled and
        // cleared here.
        if (request != null) {
            request.cancel();
            request.clear();
        }
    }
}
