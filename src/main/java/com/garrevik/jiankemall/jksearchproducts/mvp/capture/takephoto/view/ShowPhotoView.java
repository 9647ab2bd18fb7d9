/*
 * Shows the captured bitmap scaled to fit inside the view without cropping; adjustViewBounds lets
 * the view resize to keep the bitmap's aspect ratio.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 识别中展示拍摄的图片，按宽度铺满
 */
public class ShowPhotoView extends ImageView {

    public ShowPhotoView(Context context) {
        this(context, null);
    }

    public ShowPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // With a wrap_content dimension, this lets the view take the picture's proportions.
        setAdjustViewBounds(true);
    }

    /**
     * A null bitmap clears the picture.
     */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
