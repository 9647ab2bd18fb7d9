/*
 * Task listener for the product information page; it keeps the fragment and overrides nothing from
 * TaskUtils.TaskListener.
 */
package com.garrevik.jiankemall.fragments;

import com.garrevik.jiankemall.utils.TaskUtils;

/**
 * The product information page's task listener; the page starts no background task of its own.
 */
class ProductTaskListener implements TaskUtils.TaskListener {

    private final ProductInformationFragment fragment;

    ProductTaskListener(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }
}
