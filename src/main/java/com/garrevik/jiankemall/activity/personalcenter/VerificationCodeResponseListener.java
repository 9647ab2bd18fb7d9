/*
 * On success the order matters: the link is disabled, the counter reset, and a fresh task built
 * before scheduling, since a TimerTask that has already been scheduled cannot be scheduled again.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import com.android.volley.Response;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The answer to asking the register code again: on result 0 the link is locked and a new
 * one-minute countdown starts; otherwise the server's message shows.
 */
class VerificationCodeResponseListener implements Response.Listener<JSONObject> {

    final PCRegisterByPhoneActivity activity;

    VerificationCodeResponseListener(PCRegisterByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optInt("result", -1) != 0) {
            ToastUtils.show(activity, response.optString("msg", "获取验证码失败"));
            return;
        }
        ToastUtils.show(activity, "验证码已发送");
        activity.tvGetVerificationCode.setEnabled(false);
        activity.resetCountdown();
        activity.createCountdownTask();
        // The first tick comes after 10 ms, then one each second at a fixed rate.
        activity.countdownTimer.scheduleAtFixedRate(activity.countdownTask, 10, 1000);
    }
}
