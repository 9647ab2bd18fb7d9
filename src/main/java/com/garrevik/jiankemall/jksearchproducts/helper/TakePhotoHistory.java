/*
 * Keeps the photo search's small persistent state in one private SharedPreferences file. The
 * history of photo paths is stored as a single newline-joined string. addHistory reads that
 * string, moves or inserts the path at the front, trims the list and writes it back. The tip flag
 * and the tab choice are plain keys in the same file, and clearHistory leaves both untouched.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo search's stored state: the paths of the photos searched (newest first, at most
 * {@link #MAX_HISTORY}), whether the first-use tip was shown, and which capture tabs to show
 * ("2" photo and scan, "1" photo only, "0" scan only).
 */
public class TakePhotoHistory {

    private static final String PREF = "jksearchproducts_takephoto";
    private static final String KEY_HISTORY = "history";
    private static final String KEY_TIP_SHOWN = "tip_shown";
    public static final String KEY_SHOW_PHOTO_SCAN = "jksearchproducts_showphotoscan";
    /**
     * Paths are joined with a newline into one string, so a path is assumed to hold no newline.
     */
    private static final String SEPARATOR = "\n";
    public static final int MAX_HISTORY = 30;

    /**
     * The application context is used, so any Context works and no activity is held.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static List<String> getHistory(Context context) {
        List<String> list = new ArrayList<>();
        String saved = prefs(context).getString(KEY_HISTORY, "");
        // A missing key reads as "", which gives an empty list; empty pieces between separators
        // are skipped.
        if (!TextUtils.isEmpty(saved)) {
            for (String path : saved.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(path)) {
                    list.add(path);
                }
            }
        }
        return list;
    }

    /** Puts the path first; an older entry of the same path is dropped, the oldest past the limit too. */
    public static void addHistory(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        List<String> list = getHistory(context);
        // remove(Object) drops an equal earlier entry, so re-adding b to [a, b, c] gives [b, a, c]
        // with no duplicate.
        list.remove(path);
        list.add(0, path);
        // Drops from the end, which holds the oldest entry, until at most 30 remain.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        // apply() writes asynchronously; a read that follows in the same process already sees the
        // new value.
        prefs(context).edit().putString(KEY_HISTORY, TextUtils.join(SEPARATOR, list)).apply();
    }

    public static void clearHistory(Context context) {
        // Only the history key is removed; the tip flag and the tab choice stay.
        prefs(context).edit().remove(KEY_HISTORY).apply();
    }

    public static boolean isTipShown(Context context) {
        return prefs(context).getBoolean(KEY_TIP_SHOWN, false);
    }

    public static void setTipShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_TIP_SHOWN, shown).apply();
    }

    public static String getShowPhotoScan(Context context) {
        // With the key absent this returns "2", so both photo and scan tabs show.
        return prefs(context).getString(KEY_SHOW_PHOTO_SCAN, "2");
    }
}
