/*
 * Sends four requests to the doctor service: load a doctor's detail, follow the doctor, unfollow
 * the doctor, and load one page of the doctor's evaluations. Each URL is SearchEnvironment.cdnUrl
 * plus a path, and each request sends a string header map and a string body map through
 * HttpRequest.create. Results go to the given LoadListener with task ids 1 to 4, and the presenter
 * in this document passes itself and switches on that id. Detail and evaluation responses are
 * parsed into JKBaseResponse first, while follow and unfollow hand over the raw string. Each call
 * assigns its request to the shared mSmartRetrofit field, so a later call replaces the reference
 * held from an earlier one.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKBaseResponse;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorEvaluationResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:DoctorDetailModel类  医生详情数据层
 */
public class DoctorDetailModel extends BaseModel {

    /**
     * 获取医生信息
     *
     * @param doctorId 医生Id
     */
    public void getDoctorDetail(Context context, String doctorId, LoadListener loadListener) {
        String url = SearchEnvironment.cdnUrl + "/v1/doctor/detail";
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("doctorId", doctorId);
        Map<String, String> header = new HashMap<>();
        // Auth headers are added only for a logged-in user; when logged out, the request is still
        // sent with an empty header map.
        if (AppPreferences.isLogin(context)) {
            header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
            header.put("userID", AppPreferences.getAccessToken(context));
        }
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        mSmartRetrofit = HttpRequest.create((Activity) context, url, header, bodyParam, null)
                .call(new StringHttpCallback(loadListener, 1) {
                    @Override
                    public void onSuccess(String data) {
                        handleResponse(data);
                    }

                    public void handleResponse(String response) {
                        // With no listener there is nowhere to deliver the result, so parsing is
                        // skipped entirely.
                        if (loadListener == null) {
                            return;
                        }
                        // The anonymous TypeToken subclass keeps the generic argument, so the data
                        // field is read as DoctorDetailInfo instead of an untyped structure.
                        JKBaseResponse<DoctorDetailInfo> bookingDetail = JsonUtils.fromJson(response, new TypeToken<JKBaseResponse<DoctorDetailInfo>>() {
                        }.getType());
                        // If parsing yields null or the response carries no data, onLoadSuccess is
                        // not called from here and the listener hears nothing for task 1.
                        if (bookingDetail != null && bookingDetail.getData() != null) {
                            loadListener.onLoadSuccess(bookingDetail.getData(), 1);
                        }
                    }
                });
    }

    /**
     * 关注医生
     *
     * @param context
     * @param doctorId     医生ID
     * @param loadListener
     */
    public void focusDoctor(Context context, String doctorId, LoadListener loadListener) {
        String url = SearchEnvironment.cdnUrl + "/v1/doctor/focus";
        Map<String, String> header = new HashMap<>();
        // Unlike the detail and evaluation calls, both headers are sent without checking the login
        // state first.
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        header.put("userID", AppPreferences.getAccessToken(context));
        HashMap<String, String> bodyParam = new HashMap<>();
        // 5 + "" yields the string "5", since every body value must be a String.
        bodyParam.put("businessSource", 5 + "");
        bodyParam.put("doctorId", doctorId);
        mSmartRetrofit = HttpRequest.create((Activity) context, url, header, bodyParam, null)
                .call(new StringHttpCallback(loadListener, 2, "message") {
                    @Override
                    public void onSuccess(String data) {
                        handleResponse(data);
                    }

                    public void handleResponse(String response) {
                        if (loadListener != null) {
                            // The response string is passed on unparsed, and the presenter
                            // forwards it unchanged to the view under task 2.
                            loadListener.onLoadSuccess(response, 2);
                        }
                    }
                });
    }

    /**
     * 取消关注
     *
     * @param context
     * @param doctorId     医生ID
     * @param loadListener
     */
    public void unfocusDoctor(Context context, String doctorId, LoadListener loadListener) {
        String url = SearchEnvironment.cdnUrl + "/v1/doctor/unFocus";
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        header.put("userID", AppPreferences.getAccessToken(context));
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("doctorId", doctorId);
        mSmartRetrofit = HttpRequest.create((Activity) context, url, header, bodyParam, null)
                .call(new StringHttpCallback(loadListener, 3, "message") {
                    @Override
                    public void onSuccess(String data) {
                        handleResponse(data);
                    }

                    public void handleResponse(String response) {
                        if (loadListener != null) {
                            // Same as follow: the presenter forwards the raw string to the view,
                            // here under task 3.
                            loadListener.onLoadSuccess(response, 3);
                        }
                    }
                });
    }

    /**
     * 获取医生评价
     *
     * @param context
     * @param doctorId     医生ID
     * @param loadListener
     */
    public void getDoctorEvaluation(Context context, String doctorId, String appraiseType, int pageSize, int pageNum, LoadListener loadListener) {
        String url = SearchEnvironment.cdnUrl + "/v1/doctor/assess";
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("doctorId", doctorId);
        // The key is left out when appraiseType is null or empty; the presenter always passes "",
        // so it never sends this key.
        if (StringUtils.isNotEmpty(appraiseType)) {
            bodyParam.put("appraiseType", appraiseType);
        }
        // Paging values become decimal strings: with pageSize 10 and pageNum 2, the body holds ps
        // "10" and pn "2".
        bodyParam.put("ps", pageSize + "");
        bodyParam.put("pn", pageNum + "");
        Map<String, String> header = new HashMap<>();
        // Only Authorization is sent here; this request carries no userID header, even when the
        // user is logged in.
        if (AppPreferences.isLogin(context)) {
            header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        mSmartRetrofit = HttpRequest.create((Activity) context, url, header, bodyParam, null)
                .call(new StringHttpCallback(loadListener, 4, "message") {
                    @Override
                    public void onSuccess(String data) {
                        handleResponse(data);
                    }

                    public void handleResponse(String response) {
                        if (loadListener == null) {
                            return;
                        }
                        JKBaseResponse<DoctorEvaluationResponse> doctorEvaluationResponses = JsonUtils.fromJson(response, new TypeToken<JKBaseResponse<DoctorEvaluationResponse>>() {
                        }.getType());
                        if (doctorEvaluationResponses != null && doctorEvaluationResponses.getData() != null) {
                            // The presenter casts task 4 data to DoctorEvaluationResponse and only
                            // then increments its pageNum, so a page that fails to parse is
                            // requested again next time.
                            loadListener.onLoadSuccess(doctorEvaluationResponses.getData(), 4);
                        }
                    }
                });
    }
}
