/*
 * Fetches combination data from four server paths and returns the parsed result through a
 * LoadListener, tagging each outcome with a request code so one listener can serve all four calls.
 * Each method builds the URL from EnvironmentConfig.appKey followed by a path with the argument
 * appended. It starts the request through HttpRequest and keeps the returned handle in the
 * inherited mSmartRetrofit field, so only the latest request stays referenced. Three methods parse
 * a JSON list of CollocationDetailBean; getCombinationDetailFromId parses a single bean and
 * reports failure as no record instead of an error.
 */
package com.garrevik.jiankemall.newmodule.collocation;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.EnvironmentConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;

import java.lang.reflect.Type;
import java.util.List;

public class CollocationModel extends BaseModel {
    /**
     * Request codes sent back with every result; CollocationPresenter switches on them, so the
     * four values must stay distinct.
     */
    public final static int GET_COMBINATIONS_LIST_FROM_IDS = 11;
    public final static int GET_COMBINATIONS_LIST_FROM_MAIN_SKU_CODE = 12;
    public final static int GET_COMBINATIONS_LIST_FROM_SKU_CODE = 13;
    public final static int GET_COMBINATION_DETAIL_FROM_ID = 14;

    public void getCombinationsListFromIds(final Context context, final String ids, final LoadListener callBack) {
        // ids goes into the path as given with no encoding, e.g. ids "12" gives appKey +
        // "/promos/combination/ids/12".
        final String requestUrl = "/promos/combination/ids/" + ids;
        final String url = EnvironmentConfig.appKey + requestUrl;
        // The context is cast to Activity, so any other Context throws ClassCastException before a
        // request is made; the new handle replaces whatever request mSmartRetrofit held before.
        mSmartRetrofit = HttpRequest.create((Activity) context, url, null, null, null)
                .execute(new StringHttpCallback(callBack, GET_COMBINATIONS_LIST_FROM_IDS, "message") {
                    @Override
                    public void onSuccess(String json) {
                        // A null parse result is still reported as success with null data, so the
                        // listener must handle a null list as well as an empty one.
                        List<CollocationDetailBean> collocationDetails = JsonUtils.fromJsonList(json, CollocationDetailBean.class);
                        if (collocationDetails != null) {
                            callBack.onLoadSuccess(collocationDetails, GET_COMBINATIONS_LIST_FROM_IDS);
                        } else {
                            callBack.onLoadSuccess(null, GET_COMBINATIONS_LIST_FROM_IDS);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Failures pass the message on to onLoadError with this method's request
                        // code.
                        callBack.onLoadError(message, GET_COMBINATIONS_LIST_FROM_IDS);
                    }
                });
    }

    //通过主SKU获取搭配
    public void getCombinationsListFromMainSkuCode(final Context context, final String skuCode, final LoadListener callBack) {
        // Same request, parsing and reporting as the ids lookup; only the path segment and request
        // code differ.
        final String requestUrl = "/promos/combination/mainSkuCode/" + skuCode;
        final String url = EnvironmentConfig.appKey + requestUrl;
        mSmartRetrofit = HttpRequest.create((Activity) context, url, null, null, null)
                .execute(new StringHttpCallback(callBack, GET_COMBINATIONS_LIST_FROM_MAIN_SKU_CODE, "message") {
                    @Override
                    public void onSuccess(String json) {
                        List<CollocationDetailBean> collocationDetails = JsonUtils.fromJsonList(json, CollocationDetailBean.class);
                        if (collocationDetails != null) {
                            callBack.onLoadSuccess(collocationDetails, GET_COMBINATIONS_LIST_FROM_MAIN_SKU_CODE);
                        } else {
                            callBack.onLoadSuccess(null, GET_COMBINATIONS_LIST_FROM_MAIN_SKU_CODE);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        callBack.onLoadError(message, GET_COMBINATIONS_LIST_FROM_MAIN_SKU_CODE);
                    }
                });
    }

    //通过SKU获取搭配信息
    public void getCombinationsListFromSkuCode(final Context context, final String skuCode, final LoadListener callBack) {
        // Uses the showInDetailPageSkuCode path, which differs from the main-SKU lookup, with the
        // same list parsing and reporting.
        final String requestUrl = "/promos/combination/showInDetailPageSkuCode/" + skuCode;
        final String url = EnvironmentConfig.appKey + requestUrl;
        mSmartRetrofit = HttpRequest.create((Activity) context, url, null, null, null)
                .execute(new StringHttpCallback(callBack, GET_COMBINATIONS_LIST_FROM_SKU_CODE, "message") {
                    @Override
                    public void onSuccess(String json) {
                        List<CollocationDetailBean> collocationDetails = JsonUtils.fromJsonList(json, CollocationDetailBean.class);
                        if (collocationDetails != null) {
                            callBack.onLoadSuccess(collocationDetails, GET_COMBINATIONS_LIST_FROM_SKU_CODE);
                        } else {
                            callBack.onLoadSuccess(null, GET_COMBINATIONS_LIST_FROM_SKU_CODE);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        callBack.onLoadError(message, GET_COMBINATIONS_LIST_FROM_SKU_CODE);
                    }
                });
    }

    public void getCombinationDetailFromId(final Context context, final String id, final LoadListener callBack) {
        final String requestUrl = "/promos/combination/" + id;
        final String url = EnvironmentConfig.appKey + requestUrl;
        mSmartRetrofit = HttpRequest.create((Activity) context, url, null, null, null)
                .execute(new StringHttpCallback(callBack, GET_COMBINATION_DETAIL_FROM_ID, "message") {
                    @Override
                    public void onSuccess(String json) {
                        // Parsed as one CollocationDetailBean rather than a list; the cast relies
                        // on fromJson returning that class for this Type.
                        CollocationDetailBean collocationDetailBean = (CollocationDetailBean) JsonUtils.fromJson(json, (Type) CollocationDetailBean.class);
                        if (collocationDetailBean != null) {
                            callBack.onLoadSuccess(collocationDetailBean, GET_COMBINATION_DETAIL_FROM_ID);
                        } else {
                            callBack.onLoadSuccess(null, GET_COMBINATION_DETAIL_FROM_ID);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Unlike the other three methods, a failure here drops the message and
                        // goes to onLoadNoRecord, which the presenter turns into the view's
                        // noRecord call.
                        callBack.onLoadNoRecord(GET_COMBINATION_DETAIL_FROM_ID);
                    }
                });
    }
}
