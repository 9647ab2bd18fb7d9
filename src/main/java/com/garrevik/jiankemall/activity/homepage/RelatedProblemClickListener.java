/*
 * Opens the tapped related problem in HPAdvertiseDetialsActivity with a fixed title.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/**
 * A related problem opens its article page ("jumpUrl").
 */
class RelatedProblemClickListener implements View.OnClickListener {

    private final HPSearchBySymptomResultActivity activity;
    /**
     * The problem object is captured when the listener is made, one per row.
     */
    private final JSONObject problem;

    RelatedProblemClickListener(HPSearchBySymptomResultActivity activity, JSONObject problem) {
        this.activity = activity;
        this.problem = problem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HPAdvertiseDetialsActivity.class);
        // optString gives an empty string when "jumpUrl" is missing, so the page then opens with
        // an empty url.
        intent.putExtra("url", problem.optString("jumpUrl"));
        intent.putExtra("title", "相关问题");
        // Keeps the fixed title in place rather than letting the page change it.
        intent.putExtra("changeTitle", false);
        activity.startActivity(intent);
    }
}
