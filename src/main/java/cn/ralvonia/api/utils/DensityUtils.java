package cn.ralvonia.api.utils;

import android.content.Context;

/**
 * dp and px conversions.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
