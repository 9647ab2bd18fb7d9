/*
 * Caches a Serializable object as a Base64 string under the key "data" in a SharedPreferences file
 * named after the class, optionally suffixed with a key. Writes, asynchronous reads and clears run
 * on the CacheExecutor while holding the ObjectCache class lock, so they run one at a time across
 * all instances. Their callbacks are posted through a Handler made on the constructing thread.
 * Each save records the file name with CacheKeyManager so clearAll can find it later, while read
 * is synchronous and takes no lock.
 */
package com.garrevik.jiankemall.basemodule.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

public class ObjectCache<T> {

    private String cacheKey;
    /**
     * new Handler() binds to the Looper of the thread that constructs this cache, which is where
     * callbacks run; constructing on a thread without a Looper throws.
     */
    private Handler handler = new Handler();

    private static ObjectCache instance;

    /**
     * Lazily creates one shared instance with the no-argument constructor, which leaves cacheKey
     * unset.
     */
    public static ObjectCache getInstance() {
        if (instance == null) {
            Looper.getMainLooper().getThread();
            Thread.currentThread();
            instance = new ObjectCache();
        }
        return instance;
    }

    public ObjectCache() {
    }

    public ObjectCache(Class<T> clazz) {
        // The class name alone names the file, so every keyless cache for the same class shares
        // one entry.
        this.cacheKey = clazz.getName();
    }

    public ObjectCache(Class<T> clazz, final String key) {
        // For example, class Foo with key "42" uses the file named by Foo's full name followed by
        // "_42".
        this.cacheKey = clazz.getName() + "_" + key;
    }

    /**
     * Runs on the executor under the class lock. A null set is ignored, and each name in the set
     * has its whole file cleared.
     */
    public static void clearSharedPreferences(final Context context, final Set<String> keys) {
        CacheExecutor.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                synchronized (ObjectCache.class) {
                    if (keys == null) return;
                    for (String key : keys) {
                        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear()
                                .commit();
                    }
                }
            }
        });
    }

    public void save(Context context, T data) {
        // Records the key in the set that CacheKeyManager.clearAll wipes.
        saveWithRecord(context, data, true);
    }

    /**
     * With record false, the key goes to the long-lived set, so clearAll leaves this file's data
     * alone.
     */
    public void saveWithRecord(final Context context, final T data, final boolean record) {
        CacheExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ObjectCache.class) {
                    SharedPreferences preferences = context.getSharedPreferences(cacheKey, Context.MODE_PRIVATE);
                    // serialize runs twice here. Null data or a serialization failure gives null
                    // and leaves any earlier value in place, but the key is still recorded.
                    if (serialize(data) != null) {
                        preferences.edit().putString("data", serialize(data))
                                .commit();
                    }

                    if (record) {
                        CacheKeyManager.getInstance(context).addCacheKey(cacheKey);
                    } else {
                        CacheKeyManager.getInstance(context).addLongCacheKey(cacheKey);
                    }

                }
            }
        });

    }

    /**
     * Performs the same write as save with record true, then posts saveCacheComplete on the
     * Handler's thread even when nothing was written.
     */
    public void saveWithCallback(final Context context, final T data,
                                 final SaveCallback callback) {
        CacheExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ObjectCache.class) {
                    SharedPreferences preferences = context.getSharedPreferences(cacheKey,
                            Context.MODE_PRIVATE);
                    if (serialize(data) != null) {
                        preferences.edit().putString("data", serialize(data))
                                .commit();
                    }
                    CacheKeyManager.getInstance(context).addCacheKey(cacheKey);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.saveCacheComplete();
                            }
                        }
                    });
                }
            }
        });
    }

    public void readWithCallback(final Context context,
                                 final ObjectCache.ReadCallback callback) {
        // A null context returns without ever calling the callback.
        if (context == null) return;
        CacheExecutor.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                synchronized (ObjectCache.class) {
                    SharedPreferences preferences = context.getSharedPreferences(cacheKey,
                            Context.MODE_PRIVATE);
                    String jsonString = preferences.getString("data", null);
                    // Missing or empty data yields readCacheComplete(null), and a value that fails
                    // to decode also yields null through deserialize.
                    if (StringUtils.isNotEmpty(jsonString)) {
                        final Object cached = deserialize(jsonString);
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.readCacheComplete(cached);
                                }

                            }
                        });

                    } else {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.readCacheComplete(null);
                                }

                            }
                        });
                    }

                }
            }
        });

    }

    /**
     * Synchronous and unlocked. It returns null when the value is missing or cannot be decoded,
     * since deserialize catches any exception.
     */
    public Object read(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(cacheKey, Context.MODE_PRIVATE);
        String jsonString = preferences.getString("data", null);
        return deserialize(jsonString);
    }

    /**
     * Stores an empty string instead of removing the entry, which readWithCallback treats as no
     * data. The file name stays recorded with CacheKeyManager.
     */
    public void clear2(final Context context) {
        CacheExecutor.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                synchronized (ObjectCache.class) {
                    context.getSharedPreferences(cacheKey, Context.MODE_PRIVATE).edit().putString("data", "")
                            .commit();
                }
            }
        });
    }

    /**
     * Java-serializes the object, then Base64-encodes it with DEFAULT flags. Returns null for null
     * data or on any exception.
     */
    public String serialize(T data) {
        String jsonString = null;
        try {
            byte[] temp = toBytes(data);
            if (temp != null) {
                jsonString = Base64.encodeToString(temp,
                        Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Reverses serialize, and the caller must cast the result. Any decode or class-loading failure
     * yields null.
     */
    public static Object deserialize(String jsonString) {
        Object data = null;
        try {
            data = fromBytes(Base64.decode(jsonString, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private byte[] toBytes(T data) throws Exception {
        byte[] bytes = null;
        if (data == null)
            return bytes;

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        ObjectOutputStream outputStream = new ObjectOutputStream(bs);
        outputStream.writeObject(data);
        bytes = bs.toByteArray();
        return bytes;
    }

    private static Object fromBytes(byte[] bytes) throws Exception {
        Object result = null;
        // Empty input yields null rather than an exception.
        if (bytes == null || bytes.length == 0)
            return result;

        ByteArrayInputStream bs = new ByteArrayInputStream(bytes);
        ObjectInputStream inputStream = new ObjectInputStream(bs);
        result = inputStream.readObject();
        return result;

    }

    /**
     * Invoked on the Handler's thread after a saveWithCallback write.
     */
    public interface SaveCallback {

        void saveCacheComplete();

    }

    /**
     * Receives the decoded object, or null when nothing usable was stored.
     */
    public interface ReadCallback {

        void readCacheComplete(Object data);

    }

}
