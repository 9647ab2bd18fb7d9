/*
 * Fetches the user-center data over HTTP and reports it to a LoadListener with key 1. A parsed
 * response is delivered as a load success, and a body that parses to null is reported as no
 * record.
 */
package com.garrevik.jiankemall.newmodule.my;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FindMedicineResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MineModel extends BaseModel {

    public void getUserCenterData(Context context, final LoadListener callBack) {
        String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v1/userCenter";
        Map<String, String> headerMap = new HashMap<>();
        // The bearer token header is sent only for logged-in users; otherwise the header map stays
        // empty.
        if (AppPreferences.isLogin(context)) {
            headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        }
        // context must be an Activity because it is cast before the request is built. The running
        // request is kept in mSmartRetrofit.
        mSmartRetrofit = HttpRequest.build((Activity) context, url,
                headerMap, null, null).execute(new StringHttpCallback(callBack, 1) {

            @Override
            public void onSuccess(String result) {
                FindMedicineResponse findMedicineResponse = (FindMedicineResponse) JsonUtils.fromJson(result, (Type) FindMedicineResponse.class);
                // Parsing happens before this check, so with a null callBack the body is still
                // parsed and then dropped.
                if (callBack == null) {
                    return;
                }
                if (findMedicineResponse != null) {
                    callBack.onLoadSuccess(findMedicineResponse, 1);
                } else {
                    callBack.onLoadNoRecord(1);
                }
            }
        });
    }
}
