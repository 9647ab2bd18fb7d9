/*
 * Returns a per-app directory for files, creating it on demand, with internal storage as the
 * fallback root.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件目录工具
 */
public class Utils {

    /**
     * 应用自己的文件目录下的子目录（如 "jkmall/pdf"），不存在时建好；外部存储不可用时用内部目录。
     */
    public static File getBaseDir(Context context, String subDir) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, subDir);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the returned directory may still not exist.
            dir.mkdirs();
        }
        return dir;
    }
}
