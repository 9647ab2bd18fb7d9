/*
 * Builds and sends the HTTP requests behind the search result page: keyword search, category
 * search, coupon activities, promotions and brand lists. Each method passes its listener and a
 * fixed type code to the callback (1 keyword search, 2 coupons, 3 category search, 4 promotions, 5
 * brands), so one listener can dispatch by that code. Search responses are parsed into
 * SearchResponse and converted with SearchResultConverter before delivery, brand responses are
 * unwrapped from JKBaseResponse, and coupon and promotion bodies are passed on as raw strings.
 * Every method casts the context to Activity, so callers must pass an Activity.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.result;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKBaseResponse;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.timing.PageTimingTracker;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SearchResponse;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchResultConverter;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandsResponse;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchResultParam;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果页 Model 层
 * <p>
 * 负责与服务器通信，拉取搜索结果、优惠券活动、促销信息、品牌列表等数据。
 */
public class SearchResultModel implements ReferClearable {

    /** 当前进行中的请求，用于 {@link #clearRefer()} 做引用清理 */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        // Every load method overwrites request, so only the most recently started request is
        // cancelled here. Nulling the field afterwards makes a repeat call do nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * 加载搜索结果
     *
     * @param context  上下文
     * @param param    搜索参数（关键词、排序、筛选、品牌等）
     * @param page     当前页码
     * @param pageSize 每页条数
     * @param listener 加载回调（type=1，返回搜索结果）
     */
    public void loadSearchResult(final Context context, final SearchResultParam param,
                                 final int page, final int pageSize, final LoadListener listener) {
        // The same page key and path are marked with stage 1 here, with 2 when a response is
        // parsed, and with 3 on failure or error.
        PageTimingTracker.markInterface("page_search_result", 1, "/v4/searchs", 0L);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", param.keyword);
        // Page number and page size are sent as decimal strings; for example, page 2 with size 10
        // gives pn=2 and ps=10.
        params.put("pn", page + "");
        params.put("ps", pageSize + "");
        // The current time in milliseconds makes this value differ on each call, so two otherwise
        // identical searches never send identical query maps.
        params.put("test", System.currentTimeMillis() + "");

        // Optional filters are added only when non-empty, so an unset sort, prescription type,
        // brand string or activity tag leaves its key out instead of sending an empty value.
        if (StringUtils.isNotEmpty(param.sort)) {
            params.put("sort", param.sort);
        }
        if (StringUtils.isNotEmpty(param.filterOTCType)) {
            params.put("cfType", param.filterOTCType);
        }
        if (StringUtils.isNotEmpty(param.brands)) {
            params.put("brand", param.brands);
        }
        if (StringUtils.isNotEmpty(param.activityTagId)) {
            params.put("activityTagId", param.activityTagId);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("site", "ralvonia_mall");
        headers.put("terminal", "APP");
        headers.put("type", "product");
        // The fixed site, terminal and type headers go in first, and then the auth header is added
        // to the same map.
        RequestBodies.addAuthHeader(headers);

        // The request returned by send is stored so that clearRefer can cancel it.
        request = new HttpRequest.HttpRequestBuilder().url(SearchEnvironment.cdnUrl + "/v4/searchs")
                .activity((Activity) context).headers(headers).params(params).build()
                .send(new StringHttpCallback(listener, 1) {
                    @Override
                    public void onSuccess(String response) {
                        parseResponse(response);
                    }

                    public void parseResponse(String response) {
                        PageTimingTracker.markInterface("page_search_result", 2, "/v4/searchs", 0L);
                        // The parsed SearchResponse is converted before delivery, so the listener
                        // receives the converter's result under type 1, not the raw response.
                        SearchResponse bean = (SearchResponse) JsonUtils.fromJson(response,
                                (Type) SearchResponse.class);
                        listener.onLoadSuccess(SearchResultConverter.toSearchResult(bean), 1);
                    }

                    @Override
                    public void onFailure(String msg) {
                        PageTimingTracker.markInterface("page_search_result", 3, "/v4/searchs", 0L);
                        // Failure and error both record stage 3 and then defer to the base
                        // callback, which was constructed with the listener and type 1.
                        super.onFailure(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        PageTimingTracker.markInterface("page_search_result", 3, "/v4/searchs", 0L);
                        super.onError(msg);
                    }
                });
    }

    /**
     * 加载优惠券活动标签
     * <p>
     * 通过商品编码批量查询优惠券活动。
     *
     * @param context      上下文
     * @param productCodes 商品编码字符串
     * @param listener     加载回调（type=2，返回优惠券活动 JSON 数据）
     */
    public void loadCouponActivities(final Context context, final String productCodes, final LoadListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("productCodes", productCodes);
        params.put("test", System.currentTimeMillis() + "");
        Map<String, String> headers = new HashMap<>();
        // Only the auth header is sent here, unlike the site, terminal and type headers of the
        // keyword search.
        RequestBodies.addAuthHeader(headers);

        request = new HttpRequest.HttpRequestBuilder()
                .activity((Activity) context)
                .url(SearchEnvironment.h5Url + "/coupon/coupons/activities")
                .headers(headers).params(params).build()
                .send(new StringHttpCallback(listener, 2, "message") {
                    @Override
                    public void onSuccess(String response) {
                        parseResponse(response);
                    }

                    public void parseResponse(String response) {
                        // The body is passed on unparsed; the presenter's type 2 branch applies it
                        // to the displayed products.
                        listener.onLoadSuccess(response, 2);
                    }
                });
    }

    /**
     * 加载分类搜索结果
     * <p>
     * 按分类 ID（cid）而非 keyword 请求搜索结果。
     *
     * @param context  上下文
     * @param param    搜索参数（包含 categoryId）
     * @param page     当前页码
     * @param pageSize 每页条数
     * @param listener 加载回调（type=3，返回搜索结果）
     */
    public void loadCategoryResult(final Context context, final SearchResultParam param,
                                   final int page, final int pageSize, final LoadListener listener) {
        Map<String, String> params = new HashMap<>();
        // Sends cid instead of keyword to the same /v4/searchs path, with no headers, no test
        // value and no timing marks.
        params.put("cid", param.categoryId);
        params.put("pn", page + "");
        params.put("ps", pageSize + "");

        // Optional filters follow the same non-empty rule as in the keyword search.
        if (StringUtils.isNotEmpty(param.sort)) {
            params.put("sort", param.sort);
        }
        if (StringUtils.isNotEmpty(param.filterOTCType)) {
            params.put("cfType", param.filterOTCType);
        }
        if (StringUtils.isNotEmpty(param.brands)) {
            params.put("brand", param.brands);
        }
        if (StringUtils.isNotEmpty(param.activityTagId)) {
            params.put("activityTagId", param.activityTagId);
        }

        request = new HttpRequest.HttpRequestBuilder().activity((Activity) context)
                .url(SearchEnvironment.cdnUrl + "/v4/searchs")
                .params(params).build().send(new StringHttpCallback(listener, 3) {
            @Override
            public void onSuccess(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                SearchResponse bean = (SearchResponse) JsonUtils.fromJson(response,
                        (Type) SearchResponse.class);
                // Delivered under type 3, which the presenter handles with the same code path as
                // type 1.
                listener.onLoadSuccess(SearchResultConverter.toSearchResult(bean), 3);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * 批量查询促销信息
     *
     * @param context   上下文
     * @param batchCode 拼接在请求路径末尾的参数
     * @param listener  加载回调（type=4，返回促销信息 JSON 数据）
     */
    public void loadPromotions(final Context context, final String batchCode, final LoadListener listener) {
        // batchCode is joined directly onto the path; for example, "abc" gives
        // /promos/promosinfo-batch/app/abc, and an empty value leaves the path ending in a slash.
        String path = "/promos/promosinfo-batch/app/" + batchCode;
        request = new HttpRequest.HttpRequestBuilder().activity((Activity) context)
                .url(SearchEnvironment.serverUrl + path)
                .build().send(new StringHttpCallback(listener, 4) {
                    @Override
                    public void onSuccess(String response) {
                        parseResponse(response);
                    }

                    public void parseResponse(String response) {
                        listener.onLoadSuccess(response, 4);
                    }
                });
    }

    /**
     * 加载品牌列表（用于品牌筛选面板）
     *
     * @param context    上下文
     * @param keyword    搜索关键词（为空时不传）
     * @param categoryId 分类 ID（为空时不传）
     * @param listener   加载回调（type=5，返回 {@link SearchBrandsResponse}）
     */
    public void loadBrands(final Context context, final String keyword, final String categoryId,
                           final LoadListener listener) {
        String url = SearchEnvironment.cdnUrl + "/v1/brands";
        HashMap<String, String> params = new HashMap<>();
        // An empty keyword or category id leaves that key out, so when both are empty the brand
        // request has no parameters.
        if (StringUtils.isNotEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (StringUtils.isNotEmpty(categoryId)) {
            params.put("cid", categoryId);
        }
        request = HttpRequest.create((Activity) context, url, null, params, null).send(
                new StringHttpCallback(listener, 5) {
                    @Override
                    public void onSuccess(String response) {
                        parseResponse(response);
                    }

                    public void parseResponse(String response) {
                        // The TypeToken carries the full generic type
                        // JKBaseResponse<SearchBrandsResponse> to the parser.
                        JKBaseResponse<SearchBrandsResponse> baseResponse = (JKBaseResponse<SearchBrandsResponse>) JsonUtils.fromJson(response, new TypeToken<JKBaseResponse<SearchBrandsResponse>>() {}.getType());
                        // When parsing gives null or the data field is null, the listener is never
                        // called, not even with a failure.
                        if (baseResponse != null && baseResponse.getData() != null) {
                            listener.onLoadSuccess(baseResponse.getData(), 5);
                        }
                    }
                });
    }
}
