/*
 * Listens to scrolls of the page's lower scroll view; both callbacks do nothing, because moving
 * between the upper and lower parts is left to the container and its listener.
 */
package com.garrevik.jiankemall.fragments;

import com.garrevik.jiankemall.view.ObservableScrollView;

/**
 * Scrolls of the page's lower part (specification and picture details); the container pages
 * between the two parts itself, so nothing more is done here.
 */
class BottomScrollListener implements ObservableScrollView.ScrollViewListener {

    private final ProductInformationFragment fragment;

    BottomScrollListener(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    @Override
    public void onScrollToBottom() {
    }
}
