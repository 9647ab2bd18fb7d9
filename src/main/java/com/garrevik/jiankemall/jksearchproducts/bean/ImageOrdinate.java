/*
 * Holds a rectangle as left/top position plus width and height, and converts it into crop options
 * whose initial crop area is that same rectangle.
 */
package com.garrevik.jiankemall.jksearchproducts.bean;

import com.garrevik.jiankemall.basemodule.image.crop.CropOptions;

import java.io.Serializable;

public class ImageOrdinate implements Serializable {
    // 矩形x坐标
    public int left;
    // 矩形y坐标
    public int top;
    // 矩形宽度
    public int width;
    // 矩形高度
    public int height;

    /**
     * 将image坐标转换成CropParam
     */
    public CropOptions getCropParam(){
        // Each call builds a new CropOptions and copies the four ints into it, so later changes to
        // this object do not reach a returned result.
        CropOptions param=new CropOptions();
        param.initLeft = left;
        param.initTop = top;
        param.initWidth = width;
        param.initHeight = height;
        return param;
    }
}
