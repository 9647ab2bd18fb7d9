/*
 * Shows the page at UrlConstants.CLAUSE_URL in the shared web container, with the container's menu
 * hidden.
 */
package com.garrevik.jiankemall.newmodule.mainactivity;

import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.UrlConstants;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;

/**
 * Description 用户服务协议
 */

public class MainServerWebActivity extends JKWebViewActivity {
    @Override
    protected void initView() {
        super.initView();
        setJKLayoutMenuVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The address is set first, because the two calls below prepare the web view and start the
        // load.
        mUrl = UrlConstants.CLAUSE_URL;
        initWebViewData();
        startLoadUrl();
    }
}
