/*
 * Sends the photo-search requests: image search by searchId and optional crop coordinates, text
 * recognition for a searchId, and keyword product search. Each method builds its parameters, sends
 * the request through HttpRequest and stores the call in the inherited mSmartRetrofit field. It
 * then turns the raw JSON string into a bean and calls the LoadListener with a fixed tag: 2 for
 * image search, 3 for text recognition and 4 for keyword search. A later call overwrites
 * mSmartRetrofit, so only the newest request stays referenced.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.timing.PageTimingTracker;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageOrdinate;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageSearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.response.ImageSearchOcrResultResponse;
import com.garrevik.jiankemall.jksearchproducts.bean.response.ImageSearchResponse;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SearchResponse;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchResultConverter;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.product.ImageSearchProductConverter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 图像识别相关功能的Model
 */

public class SearchModel extends BaseModel {
    /**
     * 根据searchId和裁剪坐标调用图像搜索
     */
    public void searchByImage(Context context, String searchId, ImageOrdinate ordinate, final LoadListener listener) {
        // A null context or empty searchId returns without a request and without notifying the
        // listener.
        if (context == null || TextUtils.isEmpty(searchId)) {
            return;
        }
        Map<String, Object> paras = new HashMap<String, Object>();
        paras.put("searchId", searchId);
        // The crop coordinates are sent only when given; without them the request carries just the
        // searchId.
        if (ordinate != null) {
            paras.put("ordinate", ordinate);
        }
        RequestBody reqBody = RequestBodies.toNonEmptyBody(paras);
        mSmartRetrofit = HttpRequest.create((Activity) context, SearchEnvironment.serverUrl + "/imagesearch/v2",
                null, null, reqBody).post(new StringHttpCallback(listener, 2) {
            @Override
            public void onSuccess(String result) {
                // An empty body and an unparsable body are both reported as an error with an empty
                // message.
                if (StringUtils.isEmpty(result)) {
                    listener.onLoadError("", 2);
                    return;
                }

                ImageSearchResponse respones = (ImageSearchResponse) JsonUtils.fromJson(result,
                        (Type) ImageSearchResponse.class);
                if (respones == null) {
                    listener.onLoadError("", 2);
                } else {
                    // The converter maps the raw imageSearch entries into SearchProduct beans, and
                    // the server's ordinate and searchId are copied into the same result bean.
                    List<SearchProduct> searchProducts = ImageSearchProductConverter
                            .toSearchProducts(respones.imageSearch);
                    ImageSearchResultBean resultBean = new ImageSearchResultBean();
                    resultBean.ordinate = respones.ordinate;
                    resultBean.products = searchProducts;
                    resultBean.searchId = respones.searchId;
                    // A response with no converted products counts as no record, not as success.
                    if (CollectionUtils.isListNotEmpty(resultBean.products)) {
                        listener.onLoadSuccess(resultBean, 2);
                    } else {
                        listener.onLoadNoRecord(2);
                    }
                }
            }
        });
    }

    /**
     * 根据searchId调用图片识别文字
     */
    public void searchOcrResult(Context context, String searchId, final LoadListener listener) {
        if (context == null || StringUtils.isEmpty(searchId)) {
            return;
        }
        Map<String, Object> paras = new HashMap<>();
        paras.put("searchId", searchId);
        String url = SearchEnvironment.serverUrl + "/imagesearch/ocr";
        RequestBody reqBody = RequestBodies.mapToBody(paras);
        mSmartRetrofit = HttpRequest.create((Activity) context, url, null, null, reqBody).post(new
                StringHttpCallback(listener, 3) {
                    @Override
                    public void onSuccess(String result) {
                        // With no listener the parsed result has nowhere to go, so parsing is
                        // skipped.
                        if (listener == null) {
                            return;
                        }
                        ImageSearchOcrResultResponse response = (ImageSearchOcrResultResponse) JsonUtils.fromJson(
                                result, (Type) ImageSearchOcrResultResponse.class);
                        // A null parse result triggers no callback at all.
                        if (response != null) {
                            // The first entry of each language list is preselected, so one entry
                            // is already selected when the lists reach the view.
                            if (CollectionUtils.isListNotEmpty(response.chinese)) {
                                response.chinese.get(0).isSelect = true;
                            }
                            if (CollectionUtils.isListNotEmpty(response.english)) {
                                response.english.get(0).isSelect = true;
                            }
                            // Success requires at least one of the two lists to be non-empty.
                            if (CollectionUtils.isListEmpty(response.chinese) && CollectionUtils.isListEmpty(response
                                    .english)) {
                                listener.onLoadNoRecord(3);
                            } else {
                                listener.onLoadSuccess(response, 3);
                            }
                        }
                    }
                });
    }

    public void searchProducts(Context context, String keyword, int pn, int ps, final LoadListener
            searchResponseLoadListener) {
        // Timing marks for this interface use stage 1 here, stage 2 on success and stage 3 on
        // failure or error.
        PageTimingTracker.markInterface("page_search_result", 1,
                "/v4/searchs", 0L);
        Map<String, Object> paras = new HashMap();
        paras.put("keyword", keyword);
        // Page number and page size are sent as strings.
        paras.put("pn", pn + "");
        paras.put("ps", ps + "");
        // The current time in milliseconds makes each request's query string differ from the
        // previous one.
        paras.put("test", System.currentTimeMillis() + "");
        Map<String, Object> headers = new HashMap();
        headers.put("site", "ralvonia_mall");
        headers.put("terminal", "APP");
        headers.put("type", "product");
        mSmartRetrofit = new HttpRequest.HttpRequestBuilder().url(SearchEnvironment.cdnUrl + "/v4/searchs").activity((Activity)
                context).headers(headers).params(paras).build().get(new StringHttpCallback(searchResponseLoadListener, 4) {
            @Override
            public void onSuccess(String result) {
                PageTimingTracker.markInterface("page_search_result", 2,
                        "/v4/searchs", 0L);
                SearchResponse response = (SearchResponse) JsonUtils.fromJson(result, (Type) SearchResponse.class);
                // The response is converted straight into the search result and always reported as
                // success with tag 4.
                searchResponseLoadListener.onLoadSuccess(SearchResultConverter.toSearchResult(response), 4);
            }

            @Override
            public void onFailure(String message) {
                PageTimingTracker.markInterface("page_search_result", 3,
                        "/v4/searchs", 0L);
                // After the timing mark, the failure is handed on to the base callback's own
                // handling.
                super.onFailure(message);
            }

            @Override
            public void onError(String error) {
                PageTimingTracker.markInterface("page_search_result", 3,
                        "/v4/searchs", 0L);
                // Same as onFailure: mark stage 3, then defer to the base callback.
                super.onError(error);
            }
        });
    }
}
