/*
 * Share dialog callback for the product page, holding the fragment and a needShowLongImage flag;
 * call() ignores the object it gets.
 */
package com.garrevik.jiankemall.fragments;

import com.garrevik.jiankemall.listener.ShareDialogCallback;

/**
 * The product's share dialog; the dialog shares by itself and the page has nothing to add.
 */
class ShareDialogListener implements ShareDialogCallback {

    private final ProductInformationFragment fragment;
    private final boolean needShowLongImage;

    ShareDialogListener(ProductInformationFragment fragment, boolean needShowLongImage) {
        this.fragment = fragment;
        this.needShowLongImage = needShowLongImage;
    }

    @Override
    public void call(Object obj) {
    }
}
