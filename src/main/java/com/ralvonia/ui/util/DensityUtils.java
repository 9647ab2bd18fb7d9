/*
 * Converts a size in dp to whole pixels for the context's display.
 */
package com.ralvonia.ui.util;

import android.content.Context;

/**
 * Converts sizes given in dp to pixels of the current screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
