/*
 * Reads the clipboard's primary clip as text or empties it, returning an empty string rather than
 * null whenever the manager, the clip or its first item is missing.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    /** The text on the clipboard, or "" when it holds none. */
    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read, and coerceToText also turns URI or intent items into text,
        // so clips that aren't plain text still yield a string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /** Empties the clipboard. */
    public static void clearClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // Nothing is removed; the clip is replaced by an empty plain-text clip, so a later
            // getClipboardText returns an empty string.
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
