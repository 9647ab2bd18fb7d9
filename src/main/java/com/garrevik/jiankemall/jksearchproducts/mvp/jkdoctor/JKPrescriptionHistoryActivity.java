/*
 * Opens the prescription history page at the share host's "/prescription" path inside the shared
 * web view container, with the header menu hidden.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.jkdoctor;

import android.os.Bundle;
import android.view.View;

import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;

public class JKPrescriptionHistoryActivity extends JKWebViewActivity {

    @Override
    protected void initView() {
        super.initView();
        setJKLayoutMenuVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // None of the extras are read, but an intent without extras still stops the page from
        // loading.
        if (bundle == null) {
            return;
        }
        mUrl = SearchEnvironment.shareUrl + "/prescription";
        initWebViewData();
        startLoadUrl();
    }
}
