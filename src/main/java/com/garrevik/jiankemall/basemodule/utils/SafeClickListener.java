/*
 * Throttles clicks so onDoClick runs at most once per second for each listener instance. Every
 * click, whether run or dropped, is still reported to the analytics helper.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class SafeClickListener implements View.OnClickListener {

    // 设置一个时间阈值
    private final long CLICK_THRESHOLD = 1000;
    // 初始化用于校验快否连续点击的时间定量属性
    private long lastTime = 0;

    public abstract void onDoClick(View view);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (doubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        onDoClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 判断用户点击频次是否过快
    private boolean doubleClick() {
        // lastTime moves only on accepted clicks: clicks at 0, 500 and 1200 ms run the first and
        // third and drop the second. The first click passes because lastTime starts at 0.
        if (System.currentTimeMillis() - lastTime < CLICK_THRESHOLD) {
            return true;
        }
        lastTime = System.currentTimeMillis();
        return false;
    }
}
