/*
 * Decides whether to show the home-page activity popup. It fetches the homePop setting and takes
 * its activePop entry, skipping it when its id matches the last one shown. Otherwise it downloads
 * the image and shows an image dialog whose confirm button opens the entry's action URL. Failed
 * requests, unparsable or incomplete data and an already-shown id report false through
 * invokeCallback. True is reported as soon as the download starts, and the dialog appears later
 * from the download callback.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.UserActivityPopInfo;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.UserActivityResponse;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.model.ProductDetailsEvent;
import com.garrevik.jiankemall.view.DialogManager;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 首页活动弹窗
 */
public class MainHomeActivityDialogTask extends BaseDialogTask {

    public MainHomeActivityDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        checkActivityTask();
    }

    private void checkActivityTask() {
        String url = RequestUrlUtils.ACGI_AC_HOST + "/v2/sys/api/settings?module=app-mall&keys=homePop";
        // The context is cast to Activity, so this task must be built with an Activity; any other
        // Context type fails with a ClassCastException here, outside any try block.
        HttpRequest.create((Activity) mContext, url, null, null, null).execute(new StringHttpCallback(null, 0) {

            @Override
            public void onSuccess(String response) {
                try {
                    // The response is a JSON object whose homePop field holds a JSON string; that
                    // string is parsed again into UserActivityResponse, and any parse exception
                    // lands in the catch below and reports false.
                    JSONObject object = new JSONObject(response);
                    UserActivityResponse responseData = (UserActivityResponse)
                            JsonUtils.fromJson(object.optString("homePop"), (Type) UserActivityResponse.class);
                    // Both imageUrl and action must be non-empty: the image is what the dialog
                    // shows and the action is the page opened on confirm.
                    if (responseData != null && responseData.activePop != null
                            && StringUtils.isNotEmpty(responseData.activePop.imageUrl) && StringUtils.isNotEmpty(responseData.activePop.action)) {
                        showDialog(responseData.activePop);
                    } else {
                        invokeCallback(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    invokeCallback(false);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                invokeCallback(false);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                invokeCallback(false);
            }
        });
    }

    private void showDialog(final UserActivityPopInfo info) {
        int showingId = AppPreferences.getShowHomeActivityId(mContext);
        // A stored id of 12 and an info.id of 12 skip the popup; a stored value of 0 or less never
        // matches, so then any id is shown.
        if (showingId > 0 && showingId == info.id) {
            invokeCallback(false);
            return;
        }
        ImageLoader2.getInstance().downloadFile(mContext, info.imageUrl, new ImageLoader2.FileCallback() {

            @Override
            public void onFinish(Object obj) {
                DialogManager dialogManager = new DialogManager(mContext);
                dialogManager.setSureListener(new DialogManager.SureListener() {
                    @Override
                    public void onClick() {
                        // The confirm click logs the click, posts a new_user_login
                        // ProductDetailsEvent on the default EventBus, then opens the action URL
                        // in HPAdvertiseDetialsActivity under the url extra.
                        AnalyticsHelper.trackEventAll("click_homeactivepop_click", new HashMap());
                        ProductDetailsEvent event = new ProductDetailsEvent("new_user_login");
                        EventBus.getDefault().post(event);
                        Intent intent = new Intent(mContext, HPAdvertiseDetialsActivity.class);
                        intent.putExtra("url", info.action);
                        mContext.startActivity(intent);
                    }
                });
                // The id is saved before the dialog shows, so the next run skips this same popup.
                AppPreferences.setShowHomeActivityId(mContext, info.id);
                dialogManager.showBombDialog(info.imageUrl).show();
                AnalyticsHelper.trackEventAll("brow_homeactivepop_show", new HashMap());
            }
        });
        // Reported as shown as soon as the download starts, without waiting for onFinish.
        invokeCallback(true);
    }
}
