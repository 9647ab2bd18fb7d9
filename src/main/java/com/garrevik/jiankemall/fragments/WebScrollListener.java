/*
 * Listens to the instruction book WebView's scrolls: plain scroll changes are ignored, and
 * reaching the top scrolls the fragment's lower scroll view back to its top.
 */
package com.garrevik.jiankemall.fragments;

import com.garrevik.jiankemall.view.JKWebview;

/**
 * Scrolls of the instruction book page; reaching its top hands scrolling back to the lower part.
 */
class WebScrollListener implements JKWebview.ScrollViewListener {

    private final ProductInformationFragment fragment;

    WebScrollListener(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(JKWebview scrollView, int l, int t, int oldL, int oldT) {
    }

    @Override
    public void onScrollToTop() {
        fragment.bottomScrollView.scrollTo(0, 0);
    }
}
