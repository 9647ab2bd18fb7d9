/*
 * Hides the fragment's loading view when ProductWebViewClient reports that the instruction page
 * has finished; the URL is not looked at.
 */
package com.garrevik.jiankemall.fragments;

/**
 * The instruction book page has loaded: the loading view goes.
 */
class WebPageCallback {

    private final ProductInformationFragment fragment;

    WebPageCallback(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }

    void onPageFinished(String url) {
        fragment.hideLoading();
    }
}
