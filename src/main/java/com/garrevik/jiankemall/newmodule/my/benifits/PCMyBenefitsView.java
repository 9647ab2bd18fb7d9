/*
 * Inflates the benefits layout once, at construction, and hands it out through getView. initData
 * is a separate call that requests user-center data from the host in RequestUrlUtils, with a
 * bearer-token header, and does so only when the user is logged in.
 */
package com.garrevik.jiankemall.newmodule.my.benifits;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import java.util.HashMap;

/**
 * Describe : 权益 view (关联 pc_layout_my_benefits)
 *
 */
public class PCMyBenefitsView {
    private Context mContext;
    private View mRootView;

    public PCMyBenefitsView(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        // With a null parent, the layout_* attributes on the layout's root are ignored, so whoever
        // adds this view sets its size and margins.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.pc_layout_my_benefits, null);
    }

    /**
     * 获取 视图
     *
     * @return View
     */
    public View getView() {
        return mRootView;
    }

    /**
     * 获取 权益数据 接口
     */
    public void initData() {
        String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v1/userCenter";
        HashMap<String, String> headParams = new HashMap<>();
        // A logged-out user gets no request; the method simply returns.
        if (AppPreferences.isLogin(mContext)) {
            headParams.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
            // The cast means the constructor's Context must be an Activity; any other Context
            // throws ClassCastException here.
            HttpRequest.create((Activity) mContext, url, headParams, null, null).execute(new StringHttpCallback(null, 0) {
                @Override
                public void onSuccess(String s) {

                }
            });
        }
    }
}
