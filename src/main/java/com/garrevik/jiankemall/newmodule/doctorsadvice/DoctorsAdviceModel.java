/*
 * Fetches one page of doctor advice for a user and reports it to a LoadListener. The request
 * carries the user id, page number and page size as parameters plus a bearer token header built
 * from the stored access token. The response's data array is parsed into DoctorsAdviceBean
 * objects: a non-empty list goes to onLoadSuccess, an empty or null one to onLoadNoRecord. Each
 * callback in this file carries DoctorsAdviceActivity.GET_ADVICE_DATA as its request code.
 */
package com.garrevik.jiankemall.newmodule.doctorsadvice;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorsAdviceModel {

    /**
     * Must be an Activity, because getAdviceData casts it when creating the request.
     */
    private Context mContext;

    public DoctorsAdviceModel(Context mContext) {
        this.mContext = mContext;
    }

    public void getAdviceData(String id, String pn, String ps, final LoadListener callBack) {
        String getCouUrl = RequestUrlUtils.FE_ACGI_AC_HOST + "/v1/doctor/advices";

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pn", pn);
        params.put("ps", ps);

        HashMap<String, String> headMap = new HashMap<>();
        // The token is read through the application instance rather than mContext.
        headMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        HttpRequest.create((Activity) mContext, getCouUrl, headMap, params, null)
                .execute(new StringHttpCallback(callBack, DoctorsAdviceActivity.GET_ADVICE_DATA, "加载数据出错") {
                    @Override
                    public void onSuccess(String result) {
                        // Nothing is reported when there is no listener, and an empty or null body
                        // produces no callback at all.
                        if (callBack == null) return;
                        if (StringUtils.isNotEmpty(result)) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                // A body that is not JSON or lacks a data array throws
                                // JSONException and is reported as a parse failure.
                                List<DoctorsAdviceBean> bean = JsonUtils.fromJsonList(obj.getJSONArray("data").toString(), DoctorsAdviceBean.class);
                                if (bean != null && bean.size() > 0) {
                                    callBack.onLoadSuccess(bean, DoctorsAdviceActivity.GET_ADVICE_DATA);
                                } else {
                                    callBack.onLoadNoRecord(DoctorsAdviceActivity.GET_ADVICE_DATA);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onLoadFailure("数据解析出错", DoctorsAdviceActivity.GET_ADVICE_DATA);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The transport's message is replaced by a fixed failure text, while
                        // onError below forwards its message unchanged.
                        callBack.onLoadFailure("数据加载失败", DoctorsAdviceActivity.GET_ADVICE_DATA);
                    }

                    @Override
                    public void onError(String msg) {
                        callBack.onLoadError(msg, DoctorsAdviceActivity.GET_ADVICE_DATA);
                    }
                });
    }
}
