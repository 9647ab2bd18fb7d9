/*
 * Success is the only path forward: the trimmed phone number is saved as the login name before
 * PCRegisterByPhoneActivity starts, so that screen finds it already stored. This screen is not
 * finished, so back returns to it.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;

import com.android.volley.Response;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The register verification code (/PersonalCenter/userRegisterGetVerificationCode) response: on
 * result 0 the phone becomes the login name the phone register screen reads, and that screen
 * opens; otherwise the server's message shows and the screen stays.
 */
class VerificationCodeResponseListener2 implements Response.Listener<JSONObject> {

    final PCRegisterGetVerificationCodeActivity activity;

    VerificationCodeResponseListener2(PCRegisterGetVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.loadingDialog.dismiss();
        // A missing result counts as failure, and "获取验证码失败" is shown when the server sends no msg.
        if (response.optInt("result", -1) != 0) {
            ToastUtils.show(activity, response.optString("msg", "获取验证码失败"));
            return;
        }
        // trim drops spaces typed around the number before it is saved.
        AppPreferences.setLoginName(activity, activity.phoneEditText.getText().toString().trim());
        activity.startActivity(new Intent(activity, PCRegisterByPhoneActivity.class));
    }
}
