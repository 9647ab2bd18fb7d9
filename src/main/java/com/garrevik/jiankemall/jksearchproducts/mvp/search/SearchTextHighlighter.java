/*
 * Lowercases both the text and the keyword, then walks the text with indexOf, adding one colour
 * span at each match's position.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours each occurrence of the typed keyword in a suggestion (case ignored).
 */
public class SearchTextHighlighter {

    public static SpannableString highlightKeyword(int color, String text, String keyword) {
        // Null text gives an empty span; a null or empty keyword returns the text uncoloured.
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.length() == 0) {
            return span;
        }
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int from = 0;
        int index;
        while ((index = lower.indexOf(key, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: "aa" in "aaa" colours
            // only the first two characters.
            from = index + key.length();
        }
        return span;
    }
}
