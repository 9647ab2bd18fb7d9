package com.garrevik.jiankemall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;

/**
 * The app's WebView of its H5 pages (adverts, help, drug explanations, the web chat): the app's
 * settings and user agent, a client that reports the loading status (0 started, 1 finished,
 * 2 failed) and hands links of other schemes to the page, and scroll reports for pages inside
 * scroll containers.
 */
public class JKWebview extends WebView {

    private ScrollViewListener scrollViewListener;

    public JKWebview(Context context) {
        super(context);
    }

    public JKWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface LoadingStatusListener {
        void callBackLoadingStatus(int status);
    }

    public interface ScrollViewListener {
        void onScrollChanged(JKWebview scrollView, int l, int t, int oldL, int oldT);

        void onScrollToTop();
    }

    public static class LoadingWebViewClient extends WebViewClient {

        private LoadingStatusListener mListener;

        public LoadingWebViewClient(LoadingStatusListener listener) {
            super();
            this.mListener = listener;
        }

        /**
         * Every link the page opens is reported here first; http(s) links then load in the view,
         * links of other schemes (jkmall://...) are left to this method.
         */
        public void onUrlLoading(String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            onUrlLoading(url);
            return !url.contains("http");
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            LogUtils2.log("JkLog", url);
            if (mListener != null) {
                mListener.callBackLoadingStatus(0);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (mListener != null) {
                mListener.callBackLoadingStatus(1);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (mListener != null) {
                mListener.callBackLoadingStatus(2);
            }
        }
    }

    public void setDefaultConfig(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        settings.setUserAgentString(settings.getUserAgentString() + "\t" + "RalvoniaMall/" + CommonUtils2.getVersionName(context));
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(NetworkUtils.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /** Runs a "javascript:" call in the page; anything else is loaded as a URL. */
    public void executeScript(String script) {
        if (script == null) {
            return;
        }
        if (script.startsWith("javascript:")) {
            evaluateJavascript(script.substring("javascript:".length()), null);
        } else {
            loadUrl(script);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            if (t == 0) {
                scrollViewListener.onScrollToTop();
            }
        }
    }

    /** Stops the page and lets go of its clients and listeners before the view is destroyed. */
    public void release() {
        stopLoading();
        scrollViewListener = null;
        setWebChromeClient(null);
        setWebViewClient(new WebViewClient());
        removeAllViews();
    }
}
