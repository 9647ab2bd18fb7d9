/*
 * Follows the instruction book WebView's loading. When a page starts, the fragment's loading view
 * is shown. When it finishes, the URL goes to the WebPageCallback, which hides the loading view.
 */
package com.garrevik.jiankemall.fragments;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The instruction book page: the page's loading view runs while it loads, and the callback hears
 * when it is done.
 */
class ProductWebViewClient extends WebViewClient {

    private final ProductInformationFragment fragment;
    private final WebPageCallback callback;

    ProductWebViewClient(ProductInformationFragment fragment, WebPageCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The WebViewClient handling runs first, then the page's own step.
        super.onPageStarted(view, url, favicon);
        fragment.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onPageFinished(url);
    }
}
