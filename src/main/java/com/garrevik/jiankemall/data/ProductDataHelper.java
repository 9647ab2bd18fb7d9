/*
 * Holds one Bitmap, which getImage hands out as the same object, with no copy.
 */
package com.garrevik.jiankemall.data;

import android.graphics.Bitmap;

/**
 * The product the information page shows, as the buy-now window takes it: its picture.
 */
public class ProductDataHelper {

    private Bitmap image;

    public Bitmap getImage() {
        return image;
    }
}
