/*
 * Closes the loading dialog first on both paths, then either keeps the form or swaps it for the
 * success board.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;

import com.android.volley.Response;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The feedback (/PersonalCenter/userFeedBack) response: on result 0 the form and its submit
 * button give way to the success board; otherwise the server's message shows and the form stays.
 */
class FeedBackResponseListener implements Response.Listener<JSONObject> {

    final HPMySettingFeedBackActivity activity;

    FeedBackResponseListener(HPMySettingFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.loadingDialog.dismiss();
        // A missing "result" defaults to -1 and counts as a failure.
        if (response.optInt("result", -1) != 0) {
            // When the server sends no "msg", this fallback text is shown instead.
            ToastUtils.show(activity, response.optString("msg", "提交失败"));
            return;
        }
        activity.feedBackScroll.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.GONE);
        activity.successBoard.setVisibility(View.VISIBLE);
    }
}
