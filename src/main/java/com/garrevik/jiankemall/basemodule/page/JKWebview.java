/*
 * setDefaultConfig reads the network state once, so the cache mode it picks reflects the moment it
 * is called. Callers install a JKWebViewClient with setWebViewClient to hear about each page,
 * through a StatusListener and through the client's own onPageFinished(String) hook. release then
 * detaches both clients before the view goes away.
 */
package com.garrevik.jiankemall.basemodule.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;

/**
 * The app's WebView of the H5 pages (log-in, register): the app's settings and user agent, and a
 * client that reports the loading status (0 started, 1 finished, 2 failed).
 */
public class JKWebview extends WebView {

    public JKWebview(Context context) {
        super(context);
    }

    public JKWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A JKWebViewClient built with a null listener skips every status call but still runs its
     * onPageFinished(String) hook.
     */
    public interface StatusListener {
        void onStatusChanged(int status);
    }

    public static class JKWebViewClient extends WebViewClient {

        private final StatusListener mListener;

        public JKWebViewClient(StatusListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mListener != null) {
                mListener.onStatusChanged(0);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mListener != null) {
                mListener.onStatusChanged(1);
            }
            // Runs after the listener has heard 1, so an override sees the status already updated.
            onPageFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures report 2; a failed image or script inside a loaded page
            // leaves the status at 1.
            if (mListener != null && request != null && request.isForMainFrame()) {
                mListener.onStatusChanged(2);
            }
        }

        /** Called when a page has finished loading. */
        public void onPageFinished(String url) {
        }
    }

    public void setDefaultConfig(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        // A tab separates the appended app token and version name from the system user agent
        // string.
        settings.setUserAgentString(settings.getUserAgentString() + "\t" + "RalvoniaMall/" + CommonUtils2.getVersionName(context));
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        // Online, pages load normally; offline, cached copies are used even when stale, and the
        // network is tried only when no copy exists.
        settings.setCacheMode(NetworkUtils.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /** Stops the page and lets go of its clients before the view is destroyed. */
    public void release() {
        stopLoading();
        setWebChromeClient(null);
        // A plain WebViewClient replaces JKWebViewClient, so no status reaches the listener after
        // release.
        setWebViewClient(new WebViewClient());
    }
}
