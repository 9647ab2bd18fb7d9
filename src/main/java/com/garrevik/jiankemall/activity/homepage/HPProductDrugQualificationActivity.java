/*
 * Shows one of two web pages, chosen by the "tag" intent extra, in a JKWebview added at runtime to
 * a container, with a frame-animation overlay while loading. The web client's status callback
 * drives showLoadingAnim and dismissLoadingAnim, and the loadingDismissed flag limits the overlay
 * to the first load: once dismissed, later loads never bring it back. URLs that are not http or
 * https are stopped and handed to UrlRouter. Back steps through web history before closing, and
 * onDestroy detaches and destroys the web view.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商品详情—品质保证/正品险网页
 */
public class HPProductDrugQualificationActivity extends BaseActivity implements View.OnClickListener {

    /************************************* UI ************************************/
    private ImageView backButton;
    private ImageView menuButton;
    private TextView titleText;
    private JKWebview webView;
    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private RelativeLayout webContainer;

    /************************************* Data ************************************/
    private String pageTag = "zpx";
    /**
     * Set only by dismissLoadingAnim and never reset, so it stays true for the rest of the
     * activity's life.
     */
    private boolean loadingDismissed = false;

    public void showLoadingAnim() {
        // Does nothing if either overlay view was not found in the layout.
        if (loadingLayout == null || loadingImage == null) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // The background is re-applied on each show, and the cast only succeeds if
        // R.drawable.loading is an animation list.
        loadingImage.setBackgroundResource(R.drawable.loading);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
    }

    public void dismissLoadingAnim() {
        if (loadingLayout == null || loadingImage == null) {
            return;
        }
        // Null when dismissal comes before any show, for example when the first status reported is
        // a failure.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        loadingLayout.setVisibility(View.GONE);
        // Set even if the overlay was never shown, which still blocks any later status-0 show.
        loadingDismissed = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_drug_qualification);
        // Replaces the "zpx" default with the extra, which is null when the extra is absent; the
        // later isNotEmpty checks then decide whether a title is set and a page is loaded.
        pageTag = getIntent().getStringExtra("tag");

        initViews();
    }

    private void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.ly_loading_anim);
        loadingImage = (ImageView) findViewById(R.id.iv_loading_anim);
        webContainer = (RelativeLayout) findViewById(R.id.rly_wv_container);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        if (StringUtils.isNotEmpty(pageTag)) {
            // Only these two tags are recognised; any other tag leaves the title unset and,
            // further down, loads no page.
            if ("DrugQualification".equals(pageTag)) {
                titleText.setText("品质保证");
            } else if (pageTag.equals("zpx")) {
                titleText.setText("优选正品险");
            }
        }
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view is built on the application context and placed in the container here, so
        // onDestroy has to detach it from that parent itself.
        webView = new JKWebview(getApplicationContext());
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        webView.setDefaultConfig(this);
        webView.setWebViewClient(new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
            @Override
            public void callBackLoadingStatus(int status) {
                // A status 0 after the first finish or failure is ignored because the flag is
                // already set, so link taps and redirects load with no overlay.
                switch (status) {
                    case 0://Url加载
                        if (loadingDismissed) {
                            return;
                        }
                        showLoadingAnim(); // 显示加载动画
                        break;
                    case 1://网页加载完成
                        dismissLoadingAnim(); // 隐藏加载动画
                        break;
                    case 2://网页加载失败
                        ToastUtils.show(HPProductDrugQualificationActivity.this, "网络不给力哟,请稍后重试");
                        dismissLoadingAnim(); //隐藏加载动画
                        break;
                }
            }
        }) {
            @Override
            public void onUrlLoading(String url) {
                // A scheme such as "tel:" stops the page, clears history and form data, and routes
                // the URL outside the web view.
                if (!(url.startsWith("https://") || url.startsWith("http://"))) {
                    webView.stopLoading();
                    webView.clearHistory();
                    webView.clearFormData();
                    //非http或者https的请求采用站外处理方式
                    UrlRouter.routeUrl(HPProductDrugQualificationActivity.this, url, "0", null, null, null);
                }
            }

            @Override
            public void onFinishLoad(WebView view, String url) {
                super.onFinishLoad(view, url);
                if (!url.startsWith("http://")) {
                    view.clearHistory();
                    view.clearFormData();
                }
            }
        });

        if (StringUtils.isNotEmpty(pageTag)) {
            if ("DrugQualification".equals(pageTag)) {
                String explainUrl = "https://m.mall.example/newpinzhi.html";
                // Both pages pass through DomainHelper.replaceDomain, and the returned string is
                // what gets loaded and reported.
                explainUrl = DomainHelper.replaceDomain(explainUrl);
                webView.loadUrl(explainUrl);
                // Reports the same URL to the analytics SDK after issuing the load.
                SensorsDataAutoTrackHelper.loadUrl2(webView, explainUrl);
            } else if (pageTag.equals("zpx")) {
                String explainUrl = "https://app.mall.example/zhuanti/zpx";
                explainUrl = DomainHelper.replaceDomain(explainUrl);
                webView.loadUrl(explainUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, explainUrl);
            }
        }
        // The check runs after loadUrl, so when offline the load still starts and this toast shows
        // for 3000 ms.
        if (!NetworkUtils.isNetworkAvailable(HPProductDrugQualificationActivity.this)) { // 网络断开，请检查网络。
            ToastUtils.showWithDuration("网络开小差中，检查后再试吧", 3000);
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Matches onBackPressed, so the header button and system back act the same.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Release and clear history first, detach from the container added in initViews, then
        // destroy; nulling the field lets the guard skip a second pass.
        if (webView != null) {
            webView.release();
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
