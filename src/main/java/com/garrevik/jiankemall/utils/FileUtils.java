/*
 * Groups independent file and bitmap helpers, none of which keeps state. decodeSampledBitmap and
 * compressBitmapToFile pair up to shrink a picture: first by decoding it at reduced size, then by
 * writing it as JPEG next to the source. Failures come back as null or an empty string, except in
 * writeStream, which throws IOException to the caller.
 */
package com.garrevik.jiankemall.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具：流写入文件、图片按采样率解码与压缩、文件大小格式化、Uri转路径。
 */
public class FileUtils {

    /**
     * 把输入流写入目标文件（父目录不存在时创建），不关闭输入流。
     */
    public static void writeStream(File targetFile, InputStream is) throws IOException {
        // The result of mkdirs is not checked; if the directory still can't be made, the
        // FileOutputStream below throws.
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream os = new FileOutputStream(targetFile);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read reports the end; an existing target file is
            // overwritten.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            os.close();
        }
    }

    /**
     * 按采样率解码图片，失败返回null
     */
    public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
        if (path == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Values below 1 are raised to 1, which is full size; a value of 4 gives a quarter of
            // the width and height, and decodeFile returns null for an unreadable file.
            options.inSampleSize = Math.max(1, sampleSize);
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 把图片以JPEG压缩写入原图同目录下的"compressed_"文件，失败返回null
     */
    public static File compressBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File src = new File(path);
        File dir = src.getParentFile();
        // E.g. /sdcard/a/photo.png gives /sdcard/a/compressed_photo.png, which holds JPEG data
        // whatever the name says; an older file of that name is replaced.
        File out = new File(dir, "compressed_" + src.getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 文件大小：BT、KB、MB、GB；文件为空或不存在返回""
     */
    public static String formatFileSize(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        long size = file.length();
        DecimalFormat df = new DecimalFormat("#.00");
        // The thresholds are binary, e.g. 512 bytes gives 512BT and 1536 gives 1.50KB, since #.00
        // always prints two decimals.
        if (size < 1024) {
            return size + "BT";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }

    /**
     * content:// 或 file:// Uri 转本地路径，取不到返回null
     */
    public static String getFilePathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the content provider for the DATA column; a null cursor, no row or an index of
            // -1 all end in null, as does any other scheme.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
