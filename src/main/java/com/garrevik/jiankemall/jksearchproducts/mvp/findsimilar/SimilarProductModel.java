/*
 * Sends the similar-products request for one page and parses the reply into a
 * SimilarProductResponse. On a parsed response it reports to the LoadListener with load code 1.
 * clearRefer cancels the request most recently started.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SimilarProductResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 相似商品Model
 */

public class SimilarProductModel implements ReferClearable {
    /**
     * Holds only the latest request: each call overwrites it, so clearRefer cancels that one
     * alone.
     */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    public void loadSimilarProducts(Context context, String productId, int pageIndex, int pageSize, final LoadListener listener) {
        String url = SearchEnvironment.serverUrl + "/product-oos/oosproducts";
        HashMap<String, String> params = new HashMap<>();
        // The product id is sent under the key oosProductCode.
        params.put("oosProductCode", productId);
        params.put("platForm", "app");
        // Page and size are sent as decimal strings, for example page 2 and size 10 become "2" and
        // "10".
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        // The context is cast to Activity; the listener and load code 1 are handed to
        // StringHttpCallback.
        request = new HttpRequest.HttpRequestBuilder().activity((Activity) context).url(url).params(params).build().enqueue(new StringHttpCallback(listener, 1) {
            @Override
            public void onSuccess(String o) {
                parseResponse(o);
            }

            public void parseResponse(String response) {
                // An empty body, or JSON that parses to null, returns without calling the listener
                // from here.
                if (StringUtils.isEmpty(response)) return;
                SimilarProductResponse data = (SimilarProductResponse) JsonUtils.fromJson(response, (Type) SimilarProductResponse.class);
                if (data != null) {
                    // Code 1 is the load value that SimilarProductPresenter.onLoadSuccess checks
                    // for.
                    listener.onLoadSuccess(data, 1);
                }
            }
        });
    }
}
