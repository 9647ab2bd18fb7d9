/*
 * Keeps one product Bitmap for sharing and frees it on release.
 */
package com.garrevik.jiankemall.helper;

import android.graphics.Bitmap;

/**
 * Holds the product's picture while its detail screen is open: the picture that goes with a
 * share, released when the screen closes.
 */
public class ProductImageHelper {

    private Bitmap shareBitmap;

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    /**
     * Recycles only a live bitmap, then drops the reference, so a second call does nothing more.
     */
    public void release() {
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        shareBitmap = null;
    }
}
