/*
 * Holds crop-box settings as public int fields; each starts at 0, so a new instance sets no rule
 * until its fields are assigned.
 */
package com.garrevik.jiankemall.basemodule.image.crop;

/**
 * Rules for the crop box, in bitmap pixels: a fixed size, a largest size, an aspect ratio and the
 * box first shown. A value of 0 means no rule.
 */
public class CropOptions {

    public int aspectX;
    public int aspectY;

    public int fixedWidth;
    public int fixedHeight;

    public int maxWidth;
    public int maxHeight;

    public int initLeft;
    public int initTop;
    public int initWidth;
    public int initHeight;
}
