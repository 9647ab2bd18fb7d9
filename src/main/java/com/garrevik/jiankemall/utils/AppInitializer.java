/*
 * init and initAfterLogin pass straight to the app-level initializer and ignore their Context. The
 * cache helpers walk directories recursively: getFolderSize adds up file lengths, deleteChildren
 * removes everything under a directory but keeps the directory itself, and formatSize turns a byte
 * count into display text.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用初始化（转给 com.garrevik.jiankemall.AppInitializer）与缓存目录的统计、清理。
 */
public class AppInitializer {

    public static void init(Context context) {
        com.garrevik.jiankemall.AppInitializer.init();
    }

    public static void initAfterLogin(Context context) {
        com.garrevik.jiankemall.AppInitializer.initAfterLogin();
    }

    /** 清除内部缓存目录 */
    public static void clearInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    /** 清除外部缓存目录 */
    public static void clearExternalCache(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and deleteChildren
        // then does nothing.
        deleteChildren(context.getExternalCacheDir());
    }

    /** 目录（含子目录）中文件的总字节数；为空时为0 */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a directory it cannot read, so that directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 字节数转 "0.00KB"、"1.25MB"、"2.00GB"；不足1KB为 "0K" */
    public static String formatSize(long size) {
        double kb = size / 1024.0;
        // Below 1024 bytes the result is "0K", so 512 bytes gives 0K. 1,310,720 bytes is 1280 KB,
        // which is 1.25 MB, so it shows 1.25MB.
        if (kb < 1) {
            return "0K";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        double mb = kb / 1024;
        if (mb < 1) {
            return df.format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return df.format(mb) + "MB";
        }
        return df.format(gb) + "GB";
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory. A
                // failed delete is ignored.
                if (child.isDirectory()) {
                    deleteChildren(child);
                }
                child.delete();
            }
        }
    }
}
