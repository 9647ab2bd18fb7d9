/*
 * Holds the name and password typed on the form so that a successful register can log in with them
 * at once. The loading dialog closes before the result is read, and on failure only the toast
 * appears.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The phone register (/PersonalCenter/userRegisterByPhone) response: on result 0 the new account
 * logs in, the success board replaces the form and counts down to the login screen, which opens
 * with the account's name; otherwise the server's message shows and the form stays.
 */
class PhoneRegisterResponseListener implements Response.Listener<JSONObject> {

    final PCRegisterByPhoneActivity activity;
    final String loginName;
    final String password;

    PhoneRegisterResponseListener(PCRegisterByPhoneActivity activity, String loginName, String password) {
        this.activity = activity;
        this.loginName = loginName;
        this.password = password;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.loadingDialog.dismiss();
        if (response.optInt("result", -1) != 0) {
            ToastUtils.show(activity, response.optString("msg", "注册失败"));
            return;
        }
        activity.login(loginName, password);
        activity.llEditBoard.setVisibility(View.GONE);
        activity.llSuccessBoard.setVisibility(View.VISIBLE);
        // loginIntent is stored on the activity because CountdownHandler starts it when the
        // countdown ends.
        activity.loginIntent = new Intent(activity, PCLoginActivity.class);
        activity.loginIntent.putExtra("loginName", loginName);
        // The first run is immediate and then every 1000 ms, so the first number shows at once.
        activity.timer.schedule(activity.timerTask, 0, 1000);
    }
}
