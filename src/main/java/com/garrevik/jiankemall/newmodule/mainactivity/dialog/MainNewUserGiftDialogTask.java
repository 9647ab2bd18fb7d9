/*
 * Shows a new-user gift popup only while the new-user gift preference is on, the user is not
 * logged in and no login name is stored. It fetches the same homePop setting as the home activity
 * task but uses its newUserPop entry. It downloads the image, and only in the download callback
 * builds the dialog and reports true. A failed check, request or parse reports false, and the
 * confirm button opens the entry's action URL.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.UserActivityResponse;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.UserNewInfo;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.model.ProductDetailsEvent;
import com.garrevik.jiankemall.view.DialogManager;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 新用户礼包弹窗
 */
public class MainNewUserGiftDialogTask extends BaseDialogTask {

    public MainNewUserGiftDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        checkNewUserDialogShow();
    }

    private void checkNewUserDialogShow() {
        // Either the gift preference is off or the user is logged in; both end the task without a
        // request.
        if (!AppPreferences.isShowNewUserGift(mContext) || AppPreferences.isLogin(mContext)) {
            invokeCallback(false);
            return;
        }

        String name = AppPreferences.getLoginName(mContext);
        // Any stored login name, even while logged out, skips the popup; equals is called on the
        // returned value, so getLoginName must not return null.
        if (!name.equals("")) {
            invokeCallback(false);
            return;
        }

        String url = RequestUrlUtils.ACGI_AC_HOST + "/v2/sys/api/settings?module=app-mall&keys=homePop";
        HttpRequest.create((Activity) mContext, url, null, null, null).execute(new StringHttpCallback(null, 0) {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Declared final so the download callback can read newUserPop later.
                    final UserActivityResponse responseData = (UserActivityResponse)
                            JsonUtils.fromJson(object.optString("homePop"), (Type) UserActivityResponse.class);
                    if (responseData != null && responseData.newUserPop != null
                            && StringUtils.isNotEmpty(responseData.newUserPop.imageUrl) && StringUtils.isNotEmpty(responseData.newUserPop.action)) {
                        // Unlike the home activity task, nothing is reported until onFinish runs
                        // showDialog, so the result depends on the download callback firing.
                        ImageLoader2.getInstance().downloadFile(mContext, responseData.newUserPop.imageUrl, new ImageLoader2.FileCallback() {

                            @Override
                            public void onFinish(Object obj) {
                                showDialog(responseData.newUserPop);
                            }
                        });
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

    /**
     * Builds and shows the image dialog, marks the gift as shown and reports true. The confirm
     * click logs an entry click, posts a new_user_login ProductDetailsEvent and opens the action
     * URL in HPAdvertiseDetialsActivity.
     */
    private void showDialog(final UserNewInfo info) {

        DialogManager dialogManager = new DialogManager(mContext);
        dialogManager.setSureListener(new DialogManager.SureListener() {
            @Override
            public void onClick() {
                MainActivity.newUserAnalytics("入口点击", "新用户弹窗");
                ProductDetailsEvent event = new ProductDetailsEvent("new_user_login");
                EventBus.getDefault().post(event);
                Intent intent = new Intent(mContext, HPAdvertiseDetialsActivity.class);
                intent.putExtra("url", info.action);
                mContext.startActivity(intent);
            }
        });
        dialogManager.showBombDialog(info.imageUrl).show();
        // Marked only after show() returns, so a show that throws leaves the preference unchanged.
        AppPreferences.markNewUserGiftShown(mContext);
        MainActivity.newUserAnalytics("入口出现", "新用户弹窗");
        invokeCallback(true);
    }
}
