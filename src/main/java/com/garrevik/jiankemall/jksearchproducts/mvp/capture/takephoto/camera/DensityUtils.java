/*
 * Converts dp to pixels using the screen density, rounding half up: 3dp at density 1.5 gives 4.5,
 * which becomes 5.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.camera;

import android.content.Context;

/**
 * dp to pixel conversion for the camera screen's views.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
