/*
 * Extends the imported WebView with a scroll listener, a load-status client and a default
 * configuration. Scroll changes are forwarded to the listener, and lifting a finger while at or
 * above the top also reports onReachTop. LoadingWebViewClient turns page start, finish and error
 * into status codes 0, 1 and 2 for a LoadingStatusListener. setJavaScriptInterface must be called
 * before setDefaultConfig, because the bridge is registered under "jkandroid" only during that
 * call.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class JKX5WebView extends WebView {

    public void clearScrollViewListener(){
        // After this no scroll or reach-top callbacks are delivered until a new listener is set.
        scrollViewListener = null;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrolled(JKX5WebView scrollView, int x, int y, int oldX, int oldY);
        void onReachTop();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass has applied the scroll; for example, scrolling from 120 up to
        // 80 reports y 80 and oldY 120.
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, l, t, oldl, oldt);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Checked only on ACTION_UP, so reaching the top during a fling after the finger
                // lifts does not report it; a scrollY of 0 or less counts as the top.
                if (getScrollY() <= 0) {
                    if (scrollViewListener != null) {
                        scrollViewListener.onReachTop();
                    }
                }
                break;
        }
        // The event is always handed on, so normal scrolling and clicks keep working.
        return super.onTouchEvent(event);
    }

    public JKX5WebView(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2);
    }

    public JKX5WebView(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
    }

    public JKX5WebView(Context arg0) {
        super(arg0);
    }

    public static class LoadingWebViewClient extends WebViewClient {

        /**
         * Each hook ignores a null listener, so a client built with null still loads pages
         * normally.
         */
        public void onStartLoad(WebView webView, String url) {
            if (mListener != null) {
                mListener.callBackLoadingStatus(0);
            }
        }

        public void onFinishLoad(WebView webView, String url) {
            if (mListener != null) {
                mListener.callBackLoadingStatus(1);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            if (mListener != null) {
                mListener.callBackLoadingStatus(2);
            }
        }

        private LoadingStatusListener mListener;

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // the default handling cancels the load on certificate errors
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        public LoadingWebViewClient(LoadingStatusListener listener) {
            super();
            this.mListener = listener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            onUrlLoading(url);
            return !url.contains("http");
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            onStartLoad(webView, url);
            LogUtils2.log("JkLog", url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            onFinishLoad(webView, url);
        }

        /**
         * Empty hook; subclasses override it to see each URL before the load decision.
         */
        public void onUrlLoading(String url) {
        }
    }

    public interface LoadingStatusListener {
        void callBackLoadingStatus(int callBack);
    }

    public void setDefaultConfig(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setAllowFileAccess(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSupportMultipleWindows(true);
        // 开启appCache
        getSettings().setAppCacheEnabled(true);
        String origin = getSettings().getUserAgentString();
        // Keeps the stock user agent and appends a tab plus an app tag carrying CommonUtils2's
        // version name.
        getSettings().setUserAgentString(origin + "\t" + "RalvoniaMall/" + CommonUtils2.getVersionName(context));
        LogUtils2.log("JkLog", origin + "\t" + "RalvoniaMall/" + CommonUtils2.getVersionName(context));
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 启用数据库
        getSettings().setDatabaseEnabled(true);
        // 设置数据库路径
        String dir = context.getDir("jkdatabase", Context.MODE_PRIVATE).getPath();
        // The database and AppCache both live in private app directories from getDir; the AppCache
        // cap set below is 524288000 bytes, which is 500 × 1024 × 1024.
        getSettings().setDatabasePath(dir);
        // 设置appCache最大空间
        getSettings().setAppCacheMaxSize(524288000L);
        // 设置appCache路径
        String appCacheDir = context.getDir("jkwebviewcache", Context.MODE_PRIVATE).getPath();
        getSettings().setAppCachePath(appCacheDir);
        // The cache mode is picked once, at configuration time. Online uses the default rules;
        // offline prefers cached copies and falls back to the network, and this does not change if
        // connectivity changes later.
        if (NetworkUtils.isNetworkAvailable(context)) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // compatibility mode: passive mixed content only, no insecure scripts
            getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // AddJavascriptInterface接口
        if (javaScriptInterface != null) {
            // If no bridge was set before this call, nothing is registered and the page has no
            // "jkandroid" object.
            addJavascriptInterface(javaScriptInterface, "jkandroid");
        }

        // Hands the fully configured view to the analytics SDK.
        SensorsDataAPI.sharedInstance().showUpX5WebView(this);
    }

    private JKJavaScriptBridge javaScriptInterface;

    public void setJavaScriptInterface(JKJavaScriptBridge javaScriptInterface) {
        this.javaScriptInterface = javaScriptInterface;
    }

    public void runJavascript(String script) {
        // Empty scripts are dropped. The result callback is null, so any value the script returns
        // is discarded.
        if (StringUtils.isEmpty(script)) {
            return;
        }
        this.evaluateJavascript(script, null);
    }
}
