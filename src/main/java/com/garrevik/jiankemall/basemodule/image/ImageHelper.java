package com.garrevik.jiankemall.basemodule.image;

public class ImageHelper {
}
