/*
 * Fetches the inquiry home page data and reports the result through a LoadListener, tagging each
 * callback with TYPE_GET_INQUIRY_MAIN_DATA. A successful body is parsed as FindMedicineResponse,
 * and a null parse result becomes a no-record callback. Failure and error callbacks pass the
 * message on after the base callback runs.
 */
package com.garrevik.jiankemall.newmodule.inquiry;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FindMedicineResponse;

import java.lang.reflect.Type;

/**
 * 描述:
 * 郎中-首页
 */
public class JKInquiryModel extends BaseModel {
    /**
     * Request tag returned with every result, so a listener that serves several requests can tell
     * this one apart.
     */
    public static final int TYPE_GET_INQUIRY_MAIN_DATA = 17;

    public void getMainData(Context context, final LoadListener callBack) {
        String url = SearchEnvironment.cdnUrl + "/v1/inquiry";
        // The context is cast to Activity, so callers must pass an Activity; the request handle is
        // kept in the inherited mSmartRetrofit field.
        mSmartRetrofit = HttpRequest.create((Activity) context, url, null, null, null).enqueue(new StringHttpCallback(callBack, TYPE_GET_INQUIRY_MAIN_DATA) {
            @Override
            public void onSuccess(String data) {
                // A body that parses to null is reported as no record, not as an error.
                FindMedicineResponse response = (FindMedicineResponse) JsonUtils.fromJson(data, (Type) FindMedicineResponse.class);
                if (response != null) {
                    if (callBack != null) {
                        callBack.onLoadSuccess(response, TYPE_GET_INQUIRY_MAIN_DATA);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onLoadNoRecord(TYPE_GET_INQUIRY_MAIN_DATA);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                callBack.onLoadFailure(msg, TYPE_GET_INQUIRY_MAIN_DATA);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                callBack.onLoadError(msg, TYPE_GET_INQUIRY_MAIN_DATA);
            }
        });
    }
}
