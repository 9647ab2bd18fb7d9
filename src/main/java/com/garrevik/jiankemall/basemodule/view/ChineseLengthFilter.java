/*
 * Caps how long an edit can make the text: chineseMaxLength applies when any character in the
 * U+4E00 to U+9FA5 range is present, and maxLength applies otherwise. Inserts that go over the cap
 * are cut short or rejected.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.text.InputFilter;
import android.text.Spanned;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 中文输入框的多少限制
 * <p> 中英文混合, 中文n个 英文m个
 */

public class ChineseLengthFilter implements InputFilter {

    private int maxLength;

    private int chineseMaxLength;

    private Matcher matcher;

    private Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]+");

    public ChineseLengthFilter(int lengthDefault, int chineseLength) {
        this.chineseMaxLength = chineseLength;
        maxLength = lengthDefault;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        LogUtils2.debug("source:" + source.toString() + "      dest:" + dest.toString());
        // The check covers the whole source plus all of dest, so one such character anywhere
        // switches the limit for this edit.
        String destStr = source.toString() + dest.toString();
        matcher = chinesePattern.matcher(destStr);
        int keep = (matcher.find()) ?
                chineseMaxLength : maxLength;
        // keep is the room left after the text that survives the edit; e.g. limit 10, dest length
        // 8, nothing replaced, 5 chars inserted gives keep 2, so only the first 2 are returned.
        keep -= (dest.length() - (dend - dstart));

        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // Never cut between a surrogate pair; if that leaves nothing, the whole insert is
            // rejected.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
