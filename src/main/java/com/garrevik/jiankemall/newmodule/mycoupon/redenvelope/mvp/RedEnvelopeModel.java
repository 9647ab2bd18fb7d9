/*
 * Requests the red-envelope list from the order host. The request sends an Authorization entry
 * built from the stored token. Only status "0" adds a status query parameter; any other status
 * requests the bare URL, and pageNum is not sent. On success, the raw response string goes to
 * callBack.onLoadSuccess tagged with TYPE_GET_RED_ENVELOPE_DATA. The request is kept in
 * mSmartRetrofit.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.mvp;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;

import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

public class RedEnvelopeModel extends BaseModel {

    public void getRedEnvelope(Context ctx, String status, int pageNum, LoadListener callBack) {
        ArrayMap<String, String> params = new ArrayMap<>(1);
        params.put("Authorization", "Bearer " + AppPreferences.getToken(BaseApplication.getInstance()));
        String url = RequestUrlUtils.ORDER_HOST + "/redEnvelop/redEnvelops";
        // A null status throws NullPointerException here.
        if (status.equals("0")) {
            url += "?status=0";
        }
        // ctx is cast to Activity, so a non-Activity context throws ClassCastException.
        mSmartRetrofit = HttpRequest.newRequest((Activity) ctx, url, params, null, null).execute(new StringHttpCallback(callBack, RedEnvelopePresenter.TYPE_GET_RED_ENVELOPE_DATA, "message") {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onLoadSuccess(result, RedEnvelopePresenter.TYPE_GET_RED_ENVELOPE_DATA);
                }
            }
        });
    }
}
