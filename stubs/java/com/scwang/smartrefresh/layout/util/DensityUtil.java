// Stand-in for SmartRefreshLayout's DensityUtil (not served here): dp to pixels.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public int dip2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }
}
