/*
 * Resolves a picture Uri from the gallery to a file path. A file Uri yields its own path; any
 * other Uri is queried through the ContentResolver for the media DATA column of its first row.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册返回的Uri转成图片文件路径
 */
public class UriPathUtils {

    /**
     * A file Uri gives its path; a content Uri gives the media store's data column, or null when
     * the provider has no such row.
     */
    public static String getPath(Context context, Uri uri) {
        // A null Uri gives null rather than an exception.
        if (uri == null) {
            return null;
        }
        // The file scheme already carries the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any Uri that is not a file Uri is queried as content, asking only for the DATA column; a
        // null cursor leaves the path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read; an empty cursor leaves the path null.
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider
                    // lacks the column.
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                cursor.close();
            }
        }
        return path;
    }
}
