/*
 * Rejects an entire insertion unless every character of source is an ASCII letter or in the U+4E00
 * to U+9FA5 range.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 只限字母 汉字
 */

public class LetterInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String regex="[a-zA-Z|\u4e00-\u9fa5]+";
        Pattern compile=Pattern.compile(regex);
        Matcher matcher=compile.matcher(source.toString());
        // An empty source does not match either, so it also yields the empty string.
        if (matcher.matches()){
            return null;
        }else {
            return "";
        }
    }
}
