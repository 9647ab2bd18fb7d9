/*
 * Asks the blacklist service whether the logged-in user is blocked, and logs the user out if so.
 * The reply's inBlackList flag decides the outcome. True logs out and reports true, which stops
 * the home dialog queue. False, an empty body or a request error reports false, so the next task
 * runs.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.utils.LogoutUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查黑名单
 */
public class MainBlackListCheckDialogTask extends BaseDialogTask {

    public MainBlackListCheckDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        checkBlack();
    }

    private void checkBlack() {
        String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v4/blacklist/check";

        HashMap<String, String> headers = new HashMap<>();
        // The manager shown here queues this task only when the user is logged in, so the header
        // is normally present. The check is repeated here.
        if (AppPreferences.isLogin(mContext)) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        // mContext must be an Activity because of the cast.
        HttpRequest.request((Activity) mContext, url, headers, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    invokeCallback(false);
                } else {
                    try {
                        // optBoolean with a default of false treats a missing inBlackList key as
                        // not blacklisted.
                        boolean isBlackList = new JSONObject(result).optBoolean("inBlackList", false);
                        if (isBlackList) {
                            // Logout runs before the callback, so the session is already cleared
                            // when the manager ends its run.
                            exitUser();
                            invokeCallback(true);
                        } else {
                            invokeCallback(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        invokeCallback(true);
                    }
                }
            }

            @Override
            protected void errorBack(String msg) {
                invokeCallback(false);
            }
        });
    }


    private void exitUser() {
        LogoutUtils.logout(mContext);
    }
}
