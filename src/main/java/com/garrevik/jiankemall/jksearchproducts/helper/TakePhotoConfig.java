/*
 * Fixes the directory under external storage where the photo search writes its pictures.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import android.os.Environment;

import java.io.File;

/**
 * Where the photo search keeps the pictures it takes and their decoded copies (ends with a slash).
 */
public class TakePhotoConfig {

    /**
     * Built once when the class loads; the trailing separator lets callers append a file name
     * directly.
     */
    public static final String TAKE_PHOTO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "jiankemall" + File.separator + "takephoto" + File.separator;
}
