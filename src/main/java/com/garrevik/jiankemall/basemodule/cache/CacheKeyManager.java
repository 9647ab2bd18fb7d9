/*
 * Keeps two string sets of cache file names in SharedPreferences, both written by ObjectCache: a
 * short-lived set whose files clearAll wipes, and a long-lived set whose files it leaves alone.
 * There is one shared instance, but each getInstance call repoints the static preferences and
 * editor at the file it names, so later calls act on the file from the most recent lookup.
 * clearAll clears each file in the short-lived set, then clears the current file, which removes
 * both sets themselves.
 */
package com.garrevik.jiankemall.basemodule.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class CacheKeyManager {

    /**
     * Preference key holding the set of cache file names that clearAll wipes.
     */
    private static String cacheKeysName = "sp_local_cache";
    /**
     * Preference key for cache file names whose files clearAll does not wipe, though the set
     * itself is removed when the current file is cleared.
     */
    private static String longCacheKeysName = "sp_local_cache_long";
    private static String defaultName = "data";
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static CacheKeyManager instance;

    private CacheKeyManager() {
    }

    public static CacheKeyManager getInstance(Context context) {
        return getInstanceNamed(context, defaultName);
    }

    /**
     * An empty name falls back to "data", and the preferences are reassigned even when the
     * instance already exists.
     */
    public static CacheKeyManager getInstanceNamed(Context context, String name) {
        if (instance == null) {
            instance = new CacheKeyManager();
        }

        if (StringUtils.isEmpty(name))
            name = defaultName;

        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        return instance;
    }

    /**
     * The listed files are cleared later on the cache executor, while the editor clear commits at
     * once, so the current file may be empty before the listed ones are; exceptions are only
     * printed.
     */
    public void clearAll(Context context) {
        try {
            ObjectCache.clearSharedPreferences(context, getCacheKeys());
            if (editor != null) {
                editor.clear().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding a name already present leaves the set unchanged, and the commit writes synchronously.
     */
    public void addCacheKey(String key) {
        try {
            // copy: the set returned by SharedPreferences must not be modified
            Set<String> allKeys = new LinkedHashSet<String>(getCacheKeys());
            allKeys.add(key);
            editor.putStringSet(cacheKeysName, allKeys);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLongCacheKey(String key) {
        try {
            Set<String> allKeys = new LinkedHashSet<String>(getLongCacheKeys());
            allKeys.add(key);
            editor.putStringSet(longCacheKeysName, allKeys);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty set when nothing is stored yet. Callers copy it before changing it, as
     * addLongCacheKey does.
     */
    public Set<String> getLongCacheKeys() {
        return preferences.getStringSet(longCacheKeysName, new LinkedHashSet<String>());
    }

    public Set<String> getCacheKeys() {
        return preferences.getStringSet(cacheKeysName, new LinkedHashSet<String>());
    }

}
