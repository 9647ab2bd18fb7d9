/*
 * Shows one prescription's detail page inside the shared web view container, with the header menu
 * hidden. The page URL is built from the intent extras. The "prescriptionId" extra is preferred.
 * The "prescription_code" extra is the fallback, and using it also records an analytics event.
 * Nothing loads when the intent carries no extras.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.jkdoctor;

import android.os.Bundle;
import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;

public class JKPrescriptionDetailActivity extends JKWebViewActivity {

    @Override
    protected void initView() {
        super.initView();
        setJKLayoutMenuVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String prescriptionId = bundle.getString("prescriptionId");
            String prescriptionCode = bundle.getString("prescription_code");
            // StringUtils decides emptiness here, so a null or empty id falls through to the code
            // branch, which is the only branch that sends the event.
            if (StringUtils.isNotEmpty(prescriptionId)) {
                mUrl = SearchEnvironment.shareUrl + "/prescriptionDetail/" + prescriptionId;
            } else {
                mUrl = SearchEnvironment.shareUrl + "/prescriptionDetail/" + prescriptionCode;
                AnalyticsHelper.trackEventWithParam("click_inquiry_doctorim_orderconfirm"
                        , "preId"
                        , prescriptionCode);
            }
            // The URL must be in mUrl before these two calls run.
            initWebViewData();
            startLoadUrl();
        }
    }
}
