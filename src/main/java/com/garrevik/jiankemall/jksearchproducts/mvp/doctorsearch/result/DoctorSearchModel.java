/*
 * Fetches doctor search results and the department list over HTTP, keeps a file copy of the last
 * good department response, and reports every outcome to a LoadListener. Results carry type code 1
 * for a doctor search and 2 for departments, so one listener, such as the presenter, can tell them
 * apart. Department data has two sources: loadCachedDepartments parses the stored file, and
 * loadDepartments fetches fresh data and rewrites that file before reporting it.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKBaseResponse;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchDepartment;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchRequestBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorSearchModel extends BaseModel {
    /**
     * 搜素医生列表
     *
     * @param activity
     * @param requestBean
     * @param listener
     */
    public void searchDoctors(final Context activity, DoctorSearchRequestBean requestBean, final LoadListener listener) {
        // Both requests in this class build their endpoint on SearchEnvironment.cdnUrl, so
        // changing that base address redirects both of them.
        String url = SearchEnvironment.cdnUrl + "/v1/doctor/search";
        Map<String, String> headMap = new HashMap<>();
        // The traceinfo header carries the user id from the routed data service; if the route
        // lookup returns null, the header is left out and the request still goes out.
        JKMainDataService dataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (null != dataService) {
            headMap.put("traceinfo", dataService.getUserId());
        }
        // The bearer token header is added only for a logged-in user, so anonymous searches send
        // no Authorization header.
        if (AppPreferences.isLogin(activity)) {
            headMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        // A null request bean ends the call with no request and no listener callback, so the
        // caller gets no answer at all.
        if (requestBean == null) {
            return;
        }
        // When the bean already has a params map, that same map is filled in place, so keyword, ps
        // and pn overwrite any entries of those names in the caller's map; otherwise a fresh map
        // is used.
        HashMap<String, String> params = (null == requestBean.params) ? new HashMap<String, String>() : requestBean.params;
        params.put("keyword", requestBean.keyword);
        // Page size and page number are sent as decimal strings; for example, pageSize 20 and
        // pageNum 2 become ps=20 and pn=2.
        params.put("ps", requestBean.pageSize + "");
        params.put("pn", requestBean.pageNum + "");

        // The context is cast to Activity for HttpRequest, so callers must pass an Activity. Each
        // call replaces the request handle held in mSmartRetrofit with the new one.
        mSmartRetrofit = HttpRequest.request((Activity) activity, url, headMap, params, null).enqueue(new StringHttpCallback(listener, 1) {
            @Override
            public void onSuccess(String t) {
                handleSearchResponse(t);
            }

            /**
             * 处理搜索返回
             * @param response
             */
            public void handleSearchResponse(String response) {
                // Without a listener the response is dropped unparsed.
                if (listener == null) {
                    return;
                }
                JKBaseResponse<DoctorSearchResultBean> resultEntity = (JKBaseResponse<DoctorSearchResultBean>) JsonUtils.fromJson(response, new TypeToken<JKBaseResponse<DoctorSearchResultBean>>() {
                }.getType());
                // A parse failure, missing data or an empty list all lead to onLoadNoRecord(1);
                // only a non-empty list reaches onLoadSuccess, which receives the whole result
                // bean.
                if (resultEntity == null || resultEntity.getData() == null || !CollectionUtils.isListNotEmpty(resultEntity.getData().list)) {
                    listener.onLoadNoRecord(1);
                } else {
                    listener.onLoadSuccess(resultEntity.getData(), 1);
                }
            }
        });
    }

    /**
     * 加载科室列表
     * @param context
     * @param listener
     */
    public void loadDepartments(final Context context, final LoadListener listener) {
        String url = SearchEnvironment.cdnUrl + "/v1/hospital/departments";
        // The department request sends no headers and no query parameters. The code 2 given to the
        // callback is the same code used when the result is reported below.
        mSmartRetrofit = HttpRequest.request((Activity) context, url, null, null, null).enqueue(new StringHttpCallback(listener, 2) {
            @Override
            public void onSuccess(String t) {
                handleDepartmentsResponse(t);
            }

            public void handleDepartmentsResponse(String response) {
                if (listener == null) {
                    return;
                }
                JKBaseResponse<List<DoctorSearchDepartment>> resultEntity = (JKBaseResponse<List<DoctorSearchDepartment>>) JsonUtils.fromJson(response, new TypeToken<JKBaseResponse<List<DoctorSearchDepartment>>>() {
                }.getType());
                // An unparsable or data-less response is ignored with no callback, and the cache
                // file is not touched, so the last good copy stays on disk.
                if (resultEntity == null || resultEntity.getData() == null) {
                    return;
                }
                // The raw response text is serialized and written rather than the parsed list, so
                // loadCachedDepartments can reuse the same JSON parsing. The file is written
                // before the listener is told.
                String serializeStr = ObjectCache.getInstance().serialize(response);
                CommonUtils2.writeToSdcard(context, serializeStr, "doctorSearchDepartments.json");
                listener.onLoadSuccess(resultEntity.getData(), 2);
            }
        });
    }

    /**
     * 加载本地已缓存数据
     *
     * @param context
     * @param listener
     */
    public void loadCachedDepartments(Context context, LoadListener listener) {
        // The empty default means a missing file yields an empty string, and in that case the
        // method does nothing.
        String cacheData = CommonUtils2.readFromSdcard(context, "doctorSearchDepartments.json", "");
        if (StringUtils.isNotEmpty(cacheData)) {
            // This reverses the serialize step in loadDepartments to recover the original JSON
            // text, which is then parsed with the same type token.
            String json = (String) ObjectCache.getInstance().deserialize(cacheData);
            JKBaseResponse<List<DoctorSearchDepartment>> response = (JKBaseResponse<List<DoctorSearchDepartment>>) JsonUtils.fromJson(json, new TypeToken<JKBaseResponse<List<DoctorSearchDepartment>>>() {
            }.getType());
            // Only a usable cached list produces a callback. It is tagged 2 like a network result,
            // so the listener cannot tell the two sources apart by code.
            if (response != null && response.getData() != null) {
                listener.onLoadSuccess(response.getData(), 2);
            }
        }
    }
}
