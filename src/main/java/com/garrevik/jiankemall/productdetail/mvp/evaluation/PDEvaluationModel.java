/*
 * Builds and sends the paged review request for one product and reports the outcome to a listener
 * under request code 2, which the presenter checks. The last request is kept so clearRefer can
 * cancel and release it.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;

import java.util.HashMap;

public class PDEvaluationModel implements ReferClearable {


    private HttpRequest request;


    public void requestEvaluations(Context context, String productCode, String tagname, int page, int pageSize, LoadListener listener) {
        // A null context or empty product code sends nothing and calls no listener method, so the
        // caller gets no response at all.
        if (context == null || StringUtils.isEmpty(productCode)) {
            return;
        }
        String url = ProductDetailConfig.apiBaseUrl + "/details/api/app/evaluates/" + productCode;
        HashMap<String, String> map = new HashMap<>();
        // The all-tag label 全部, in any letter case, means no filter, so labelName is sent only for
        // a real tag.
        if (StringUtils.isNotEmpty(tagname) && !tagname.equalsIgnoreCase("全部")) {
            map.put("labelName", tagname);
        }
        map.put("page", "" + page);
        map.put("size", "" + pageSize);
        // The context is cast to Activity, so callers must pass one.
        request = HttpRequest.create((Activity) context, url, null, map, null).enqueue(new StringHttpCallback(listener, 2) {
            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            public void handleResult(String result) {
                // An empty body is reported as no record instead of being passed on for parsing.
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
        if (request != null) {
            request.cancel();
            request.clear();
        }
    }
}
