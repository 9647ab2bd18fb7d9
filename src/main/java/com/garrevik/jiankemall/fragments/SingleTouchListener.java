/*
 * Opens the full-screen picture viewer on a single tap of the product picture, turning every
 * imageList entry into a full address and passing them in order as the urls extra.
 */
package com.garrevik.jiankemall.fragments;

import android.content.Intent;

import com.garrevik.jiankemall.activity.ShowBigImageActivity;
import com.garrevik.jiankemall.utils.CommonUtils;

/**
 * A tap on the product's picture opens its pictures full screen.
 */
class SingleTouchListener implements com.garrevik.jiankemall.listener.SingleTouchListener {

    private final ProductInformationFragment fragment;

    SingleTouchListener(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleTouch() {
        // With no context or no pictures there is nothing to show, so the tap is ignored.
        if (fragment.context == null || fragment.imageList == null || fragment.imageList.length() == 0) {
            return;
        }
        String[] urls = new String[fragment.imageList.length()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = CommonUtils.getImageUrl(fragment.imageList.optString(i));
        }
        Intent intent = new Intent(fragment.context, ShowBigImageActivity.class);
        intent.putExtra("urls", urls);
        fragment.startActivity(intent);
    }
}
