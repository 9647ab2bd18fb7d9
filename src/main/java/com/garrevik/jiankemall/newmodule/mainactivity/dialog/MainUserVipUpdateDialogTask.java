/*
 * Asks the order server whether the signed-in user has a member-level upgrade gift waiting and, if
 * so, shows a gift dialog whose confirm button records analytics and opens the member gift action.
 * The task is started with execute, which hands the callback to the base class and fires the
 * request. It then reports through invokeCallback: true only when the dialog was shown, and false
 * for an empty body, a missing or non-positive gift level, a failure or an error.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.UserVipUpgradeGiftBean;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.view.DialogManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MainUserVipUpdateDialogTask extends BaseDialogTask {

    public MainUserVipUpdateDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        // Called before the request so the base class has the callback before any response path
        // calls invokeCallback.
        super.execute(callback);
        getVipUpgradeInfo();
    }

    private void getVipUpgradeInfo() {
        Map<String, String> header = new HashMap<>();
        // The token is read through the application instance, while the request is tied to
        // mContext; the cast below needs mContext to be an Activity, or a ClassCastException is
        // thrown.
        String token = AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
        header.put("Authorization", "bearer " + token);
        String url = RequestUrlUtils.ORDER_HOST
                + "/v1/member/level/gift/popUp";
        HttpRequest.create((Activity) mContext, url, header, null, null)
                .executeTyped(new HttpCallback<String>() {

                    // Start and finish report nothing, so each of the success, failure and error
                    // paths calls invokeCallback exactly once.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String t) {
                        if (t != null) {
                            UserVipUpgradeGiftBean bean = (UserVipUpgradeGiftBean) JsonUtils.fromJson(t, (Type) UserVipUpgradeGiftBean.class);
                            // A body that parses to null or a level of 0 or below means no gift.
                            // For example, giftLevel 2 shows the dialog and reports true, while
                            // giftLevel 0 falls through and reports false.
                            if (bean != null && bean.getGiftLevel() > 0) {
                                showVipUpgradeGiftDialog(bean);
                                invokeCallback(true);
                                // Returning here keeps the fall-through invokeCallback(false) from
                                // also running.
                                return;
                            }
                        }
                        invokeCallback(false);
                    }

                    @Override
                    public void onFailure(String errorNo) {
                        invokeCallback(false);
                    }

                    @Override
                    public void onError(String result) {
                        invokeCallback(false);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void showVipUpgradeGiftDialog(UserVipUpgradeGiftBean bean) {
        // The dialog is kept in a local that the confirm listener captures, so the listener can
        // close it after routing to the member gift action.
        DialogManager dialog = new DialogManager(mContext);
        dialog.setSureListener(new DialogManager.SureListener() {
            @Override
            public void onClick() {
                AnalyticsHelper.trackEventSingle("module_memberGift", "entrance", "app首页弹窗-领取礼包");
                AnalyticsHelper.trackEventWithParam("click_personalcenter_membergift", "entrance", "app首页弹窗-领取礼包");
                JKMemberUtils.dealMemberAppAction(mContext, "memberPresent", null);
                dialog.dismissDialog();
            }
        });
        dialog.showVipUpgradeDialog(bean.getGiftLevel()).show();
    }
}
