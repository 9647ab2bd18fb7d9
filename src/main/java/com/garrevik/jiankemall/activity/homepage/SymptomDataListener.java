/*
 * Volley success callback for the symptom request of HPSearchBySymptomResultActivity. It hides the
 * loading dialog, then writes into the activity's views, building rows through createProductView
 * and createRelatedProblemView.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The symptom's data ({"info": {summarize, treated, treatMedecines, relateArticle}}): the texts
 * replace the placeholders when there are any, each medicine and related problem gets its row.
 */
class SymptomDataListener implements Response.Listener<JSONObject> {

    private final HPSearchBySymptomResultActivity activity;

    SymptomDataListener(HPSearchBySymptomResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The dialog may be null or already hidden, so both are checked before dismissing it.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        JSONObject info = response.optJSONObject("info");
        // Without info, the dialog is already gone but nothing else on the screen changes.
        if (info == null) {
            return;
        }
        // The length check is made on the stripped text, so text that stripImgTags reduces to
        // nothing leaves the placeholder in place.
        String summarize = activity.stripImgTags(info.optString("summarize"));
        if (summarize.length() > 0) {
            activity.diseaseIntroText.setText(summarize);
        }
        String treated = activity.stripImgTags(info.optString("treated"));
        if (treated.length() > 0) {
            activity.treatText.setText(treated);
        }
        JSONArray medicines = info.optJSONArray("treatMedecines");
        // Rows are appended to whatever the boards already hold; nothing here removes earlier
        // rows.
        for (int i = 0; medicines != null && i < medicines.length(); i++) {
            activity.medicinesBoard.addView(activity.createProductView(medicines.optJSONObject(i)));
        }
        JSONArray problems = info.optJSONArray("relateArticle");
        for (int i = 0; problems != null && i < problems.length(); i++) {
            activity.relatedProblemsBoard.addView(activity.createRelatedProblemView(problems.optJSONObject(i)));
        }
    }
}
