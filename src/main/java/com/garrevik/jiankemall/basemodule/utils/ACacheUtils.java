/*
 * Lazily created singleton that stores one object per key as a file under the app cache directory,
 * using Java serialization. Files are named by the key's hashCode. put and getAsObject are
 * synchronized on the single instance, so writes and reads from different threads do not
 * interleave. Any failure is logged, and it ends as a deleted file on write or null on read.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地对象缓存：按 key 把可序列化对象存成应用缓存目录下 ACache/ 里的一个文件，下次启动仍可读出。
 */
public class ACacheUtils {

    private static ACacheUtils instance;

    private final File cacheDir;

    private ACacheUtils(Context context) {
        // Uses the application context, so the singleton keeps no reference to an activity.
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACacheUtils get(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls return the same instance.
            instance = new ACacheUtils(context);
        }
        return instance;
    }

    public static ACacheUtils getInstance(Context context) {
        return get(context);
    }

    private File fileOf(String key) {
        // Example: key "user" is stored in a file named "3599307"; a null key throws here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /** 存入对象；value 为 null 时删除该 key。 */
    public synchronized void put(String key, Serializable value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted, so a later read finds nothing instead of a broken
            // object.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 读出对象；没有或读不出时返回 null。 */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
