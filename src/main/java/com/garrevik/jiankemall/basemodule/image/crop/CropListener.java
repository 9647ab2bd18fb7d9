/*
 * Callback that receives a crop area as offset and size.
 */
package com.garrevik.jiankemall.basemodule.image.crop;

public interface CropListener {

    void onCropChanged(int offsetX, int offsetY, int cropWidth, int cropHeight);
}
