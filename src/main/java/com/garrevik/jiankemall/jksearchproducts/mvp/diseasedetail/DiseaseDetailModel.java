/*
 * Loads one disease's detail with a GET on SearchEnvironment.cdnUrl plus /v1/disease/ and the id.
 * It parses the body into DiseaseDetailResponse and reports it to the listener with tag 1, either
 * as a success or as no record.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail.bean.DiseaseDetailResponse;

import java.lang.reflect.Type;

public class DiseaseDetailModel extends BaseModel {

    public void loadDetail(Context activity, String diseaseId, final LoadListener loadListener) {
        // The id is appended as a path segment; e.g. id 1024 gives cdnUrl + "/v1/disease/1024".
        String url = SearchEnvironment.cdnUrl + "/v1/disease/" + diseaseId;
        // The Context must be an Activity for this cast. The request handle replaces whatever the
        // inherited mSmartRetrofit held.
        mSmartRetrofit = HttpRequest.get((Activity) activity, url, null, null, null)
                .execute(new StringHttpCallback(loadListener, 1) {
                    @Override
                    public void onSuccess(String t) {
                        parseResponse(t);
                    }

                    public void parseResponse(String response) {
                        // Without a listener the body is not parsed at all.
                        if (loadListener == null) {
                            return;
                        }
                        DiseaseDetailResponse diseaseDetailResponse = (DiseaseDetailResponse) JsonUtils.fromJson(response, (Type) DiseaseDetailResponse.class);
                        // A body that fails to parse or has no disease object counts as no record,
                        // so the view leaves its loading state for the empty page.
                        if (diseaseDetailResponse != null
                                && diseaseDetailResponse.disease != null) {
                            loadListener.onLoadSuccess(diseaseDetailResponse, 1);
                        } else {
                            loadListener.onLoadNoRecord(1);
                        }
                    }
                });
    }
}
