/*
 * The loading dialog is dismissed before the result is read, so it closes on failure and success
 * alike. finishAllActivities runs before the login screen starts, so only the new screen is left,
 * and "注册失败" is shown when the server sends no msg.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;

import com.android.volley.Response;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The e-mail register (/PersonalCenter/userRegisterByEmail) response: on result 0 the register
 * screens close and the login screen opens; otherwise the
 * server's message shows and the screen stays.
 */
class EmailRegisterResponseListener implements Response.Listener<JSONObject> {

    final PCRegisterByEmailActivity activity;

    EmailRegisterResponseListener(PCRegisterByEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.loadingDialog.dismiss();
        // A missing result reads as -1 and is treated as a failure.
        if (response.optInt("result", -1) != 0) {
            ToastUtils.show(activity, response.optString("msg", "注册失败"));
            return;
        }
        ToastUtils.show(activity, "注册成功");
        CommonUtils.finishAllActivities();
        activity.startActivity(new Intent(activity, PCLoginActivity.class));
    }
}
