/*
 * Reads and writes UTF-8 text files in the app's private files directory. readFile tries the
 * private file first and only then falls back to the asset, so once writeFile has saved a copy,
 * that copy takes the place of the bundled initial data. Both reads go through readStream, which
 * takes ownership of the stream and closes it.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用私有目录下的文本文件读写；文件不存在时可退回读取assets中的初始数据。
 */
public class LocalFileUtils {

    /**
     * 读取私有目录中的文件；不存在或读失败时读取assets中的assetPath（为空则返回""）
     */
    public static String readFile(Context context, String fileName, String assetPath) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        File file = new File(context.getFilesDir(), fileName);
        // A file that can't be opened or read also falls through to the asset instead of returning
        // an error.
        if (file.exists()) {
            try {
                return readStream(new FileInputStream(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(assetPath)) {
            try {
                return readStream(context.getAssets().open(assetPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 把内容写入私有目录中的文件（覆盖）
     */
    public static boolean writeFile(Context context, String content, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName) || content == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            // Only the file is created, not directories, so a fileName in a missing subdirectory
            // fails and returns false.
            fos = new FileOutputStream(new File(context.getFilesDir(), fileName));
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String readStream(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // Decoding only after all bytes are buffered keeps intact a multi-byte character that
            // straddles two 4 KB chunks.
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
