package com.garrevik.jiankemall.jksearchproducts.mvp.capture.tabview;

/**
 * @desc：点击选择tab的监听器
 */

public interface CaptureTabListener {
    // tab的下标
    void onTabIndex(int index);
}
