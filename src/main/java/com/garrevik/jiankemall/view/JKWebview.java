/*
 * Extends the app's base WebView with two opt-in hooks. The first is a ScrollViewListener fed from
 * onScrollChanged. The second is LoadingWebViewClient, a client the caller installs itself: it
 * maps page start, page finish and main-frame errors to status codes and passes every link to an
 * overridable onUrlLoading. setJKJavaScriptListener adds the jkandroid object, which pages see
 * only after their next load and which relies on the scripts that setDefaultConfig turns on.
 * executeScript accepts either bare script or a javascript: url.
 */
package com.garrevik.jiankemall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.utils.HPJavaScriptInterface;

/**
 * The WebView of the older H5 screens (lottery, about us, FAQ, adverts): the app's WebView with
 * a client that reports the loading status to a listener (0 started, 1 finished, 2 failed) and
 * hands every link to onUrlLoading.
 */
public class JKWebview extends com.garrevik.jiankemall.basemodule.page.JKWebview {

    /**
     * Stays null until set; scroll changes are then not reported.
     */
    private ScrollViewListener scrollViewListener;

    public JKWebview(Context context) {
        super(context);
    }

    public JKWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scroll reports for pages inside scroll containers (product explanation pages). */
    public interface ScrollViewListener {
        void onScrollChanged(JKWebview scrollView, int l, int t, int oldL, int oldT);

        void onScrollToTop();
    }

    /** The settings the app's pages need: scripts and DOM storage on, pages fit the screen. */
    public void setDefaultConfig(Activity activity) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            // This fires whenever a scroll change leaves the vertical offset at 0, including a
            // horizontal-only scroll while at the top.
            if (t == 0) {
                scrollViewListener.onScrollToTop();
            }
        }
    }

    public interface LoadingStatusListener {
        void callBackLoadingStatus(int loadingStatus);
    }

    public static class LoadingWebViewClient extends WebViewClient {

        /**
         * May be null; each callback then skips its report.
         */
        private final LoadingStatusListener mListener;

        public LoadingWebViewClient(LoadingStatusListener listener) {
            mListener = listener;
        }

        /**
         * Called from onPageStarted. A subclass can override it to react to the start, and it then
         * decides itself whether the listener still gets status 0.
         */
        public void onStartLoad(WebView view, String url) {
            if (mListener != null) {
                mListener.callBackLoadingStatus(0);
            }
        }

        public void onFinishLoad(WebView view, String url) {
            if (mListener != null) {
                mListener.callBackLoadingStatus(1);
            }
        }

        /** Every link the page opens; links that are not http(s) stay out of the WebView. */
        public void onUrlLoading(String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the url itself. Any url without "http"
            // anywhere in it is left to onUrlLoading alone, while urls containing it also load in
            // place.
            onUrlLoading(url);
            return !url.contains("http");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onStartLoad(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            onFinishLoad(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures report status 2, so a failed image or script on a loaded
            // page does not mark the page as failed. This overload is called only on API 23 and
            // above.
            if (mListener != null && request != null && request.isForMainFrame()) {
                mListener.callBackLoadingStatus(2);
            }
        }
    }

    /** Runs a script (or a "javascript:" url) in the page. */
    public void executeScript(String script) {
        // An empty script returns at once.
        if (StringUtils.isEmpty(script)) {
            return;
        }
        if (script.startsWith("javascript:")) {
            // evaluateJavascript takes bare script, so "javascript:foo()" runs as "foo()".
            script = script.substring("javascript:".length());
        }
        // The result is dropped. evaluateJavascript must be called on the UI thread.
        evaluateJavascript(script, null);
    }

    /** Puts the older H5 pages' "jkandroid" object on this page, its calls going to the listener. */
    public void setJKJavaScriptListener(HPJavaScriptInterface.HPJKJavaScriptListener listener) {
        // Adding under the same name replaces the earlier object; the page sees the new one only
        // after its next load.
        addJavascriptInterface(new HPJavaScriptInterface(getContext(), listener), "jkandroid");
    }
}
