/*
 * Shows the help-center FAQ page inside a WebView that the activity builds at runtime and places
 * in a layout container. onCreate inflates the layout and calls initViews, which creates and
 * configures the JKWebview with a loading client; only then is the domain-adjusted help URL
 * loaded. The loading client reports states through a callback that drives a frame-animation
 * overlay, and it hands any link that is not http or https to UrlRouter instead of the page. The
 * header back button and the system back key step through web history before closing, and
 * onDestroy detaches and destroys the WebView.
 */
package com.garrevik.jiankemall.activity.personalcenter;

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
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 常见问题页面
 */
public class PCFAQActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, menuButton;
    private TextView titleView;

    private RelativeLayout webContainer;
    private JKWebview webView;
    private AnimationDrawable loadingAnimation;
    /**
     * Set once the overlay has been hidden; after that, any later start-of-load event no longer
     * brings the spinner back.
     */
    private boolean loadingDismissed = false;
    private ImageView loadingImage;
    private LinearLayout loadingLayout;


    /**
     * Makes the overlay visible, assigns the loading drawable as the image background and starts
     * it as an AnimationDrawable. Does nothing until initViews has found both views.
     */
    public void showLoadingAnim() {
        if (loadingLayout != null && loadingImage != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setBackgroundResource(R.drawable.loading);
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
            loadingAnimation.start();
        }
    }

    /**
     * Stops the animation if one was started, hides the overlay and records that it was dismissed.
     */
    public void dismissLoadingAnim() {
        if (loadingLayout != null && loadingImage != null) {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            loadingLayout.setVisibility(View.GONE);
            loadingDismissed = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_faq);
        initViews();
        // The help URL's domain is rewritten by DomainHelper before loading, and the same final
        // URL is handed to the Sensors Data helper so the load is tracked.
        if (webView != null) {
            String faqUrl = "https://app.mall.example/help_center/help_center.html";
            faqUrl = DomainHelper.replaceDomain(faqUrl);
            webView.loadUrl(faqUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView,faqUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Looks up the header and overlay views, then builds the WebView with the application context,
     * adds it to the container at full size and installs the loading client. The offline check
     * runs last, so the WebView is still fully set up and onCreate still loads the page; a toast
     * is the only warning.
     */
    private void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.ly_loading_anim);
        loadingImage = (ImageView) findViewById(R.id.iv_loading_anim);
        webContainer = (RelativeLayout) findViewById(R.id.rly_wv_container);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("常见问题");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 创建一个webview
        webView = new JKWebview(getApplicationContext());
        webView.setLayoutParams(lp);
        // 将webview添加进容器
        webContainer.addView(webView);
        // 设置webview
        webView.setDefaultConfig(this);
        // Loading states reported by JKWebview: 0 is a load start, per the comment below; 1 and 2
        // are handled the same way and both hide the overlay.
        JKWebview.LoadingWebViewClient localWebViewClient = new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
            @Override
            public void callBackLoadingStatus(int loadingState) {
                switch (loadingState) {

                    // 开始加载
                    case 0:
                        // Once the overlay has been dismissed, it stays hidden for the rest of the
                        // activity's life.
                        if (loadingDismissed) {
                            return;
                        }
                        showLoadingAnim();
                        break;
                    case 1:
                        dismissLoadingAnim();
                        break;
                    case 2:
                        dismissLoadingAnim();
                        break;
                }

            }
        }) {
            @Override
            public void onUrlLoading(String url) {
                // Links whose scheme is not http or https are not kept in the WebView: loading
                // stops, history and form data are cleared, and UrlRouter handles the URL with
                // this activity as its context.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    webView.stopLoading();
                    webView.clearHistory();
                    webView.clearFormData();
                    UrlRouter.routeUrl(PCFAQActivity.this, url, "0", null, null, null);
                }
            }

            @Override
            public void onFinishLoad(WebView view, String s) {
                super.onFinishLoad(view, s);
                // The same scheme test is applied to the finished URL; a non-web page that did
                // load has the WebView's history and form data cleared.
                if (!s.startsWith("http://") && !s.startsWith("https://")) {
                    view.clearHistory();
                    view.clearFormData();
                }
            }
        };
        webView.setWebViewClient(localWebViewClient);
        if (!NetworkUtils.isNetworkAvailable(PCFAQActivity.this)) {
            ToastUtils.show(PCFAQActivity.this, "网络开小差中，检查后再试吧", 3000);
            return;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Header back goes one step back in web history when possible and closes the activity only
        // from the first page, matching onBackPressed.
        switch (v.getId()) {
            case R.id.btnBack:
                // 点击了返回键
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.btnMenu:
                // 弹出菜单框
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            default:
                break;
        }
        // Every click, whatever its id, is reported to Sensors Data after it has been handled.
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
        // The WebView is released, detached from its container before destroy() as Android
        // requires, and the field is then cleared.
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
