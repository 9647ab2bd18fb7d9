/*
 * Requests one page of the user's coupons for a status from the order host. It hands the raw JSON
 * to the given listener as request type 1, which CouponPresenter reads as TYPE_GET_COUPON_DATA.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon.mvp;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import java.util.HashMap;
import java.util.Map;

public class CouponModel extends BaseModel {

    public void getCouponDatas(Context activity, String status, int pageNum, LoadListener callBack) {
        String url = RequestUrlUtils.ORDER_HOST
                + "/coupon/v2/coupons";
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("page", "" + pageNum);
        // The page size comes from CouponPresenter.PAGE_SIZE, so both sides agree on ten items per
        // page.
        params.put("size", "" + CouponPresenter.PAGE_SIZE);
        Map<String, String> headers = new HashMap<>();
        String token = "Bearer " + AppPreferences.getHeaderAccessToken(activity);
        headers.put("Authorization", token);
        // The context is cast to Activity, so callers must pass an activity; the request handle is
        // kept in mSmartRetrofit from BaseModel.
        mSmartRetrofit = HttpRequest.create((Activity) activity, url, headers, params, null).enqueue(
                new StringHttpCallback(callBack, 1, "message") {
                    @Override
                    public void onSuccess(String json) {
                        if (callBack != null) {
                            callBack.onLoadSuccess(json, 1);
                        }
                    }
                });
    }
}
