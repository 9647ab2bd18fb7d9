/*
 * Checks and deletes paths on disk and converts between files and Uris. Deletion recurses through
 * directories, and getRealPath resolves a content Uri through the media store before falling back
 * to the Uri's own path.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children go first because File.delete fails on a non-empty directory. Their results are
        // ignored, so the return value reports only whether the top-level entry was removed.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /** A file Uri of the file, as the crop screen reads it. */
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    /**
     * The file path behind a content or file Uri (the media store's data column), or the Uri's
     * path when the store has none.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file Uris already carry the path and skip the query.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query throws, returns no row or has a null column. For content Uris
        // this is the Uri path, which need not be a file path.
        return uri.getPath();
    }
}
