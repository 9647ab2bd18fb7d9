/*
 * Uses reflection to set the InputMethodManager field mLastSrvView to null, so the manager no
 * longer holds a reference to that view. The Field lookup is cached in a static field and reused
 * on later calls. Any reflection error is printed and the call returns normally.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 此类控制InputMethodManger内存泄露的问题
 */
public class InputMethodLeakFixer {

    private static Field inputMethodField;
    private static boolean fixEnabled = true;

    public static void clearInputMethodLeak(Context context) {
        if (!fixEnabled) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        String[] viewFields = new String[]{"mLastSrvView"};
        for (String fieldStr : viewFields) {
            try {
                // The field is looked up only on the first successful pass; later calls reuse the
                // cached Field.
                if (inputMethodField == null) {
                    inputMethodField = inputMethodManager.getClass().getDeclaredField(fieldStr);
                }
                if (inputMethodField == null) {
                    fixEnabled = false;
                }
                if (inputMethodField != null) {
                    inputMethodField.setAccessible(true);
                    inputMethodField.set(inputMethodManager, null);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
