/*
 * Resets scroll positions when the product page's container switches parts: each callback scrolls
 * the part being entered back to its top through the fragment's scroll view fields.
 */
package com.garrevik.jiankemall.fragments;

import com.garrevik.jiankemall.view.ProductScrollViewContainer;

/**
 * The page's two parts: pulling up to the details starts the lower part at its top, going back
 * down starts the upper part at its top.
 */
class ContainerScrollListener implements ProductScrollViewContainer.ProductScrollListener {

    private final ProductInformationFragment fragment;

    ContainerScrollListener(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void down() {
        fragment.topScrollView.scrollTo(0, 0);
    }

    @Override
    public void up() {
        fragment.bottomScrollView.scrollTo(0, 0);
    }
}
