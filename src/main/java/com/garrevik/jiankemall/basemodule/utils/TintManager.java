/*
 * Adds one hidden strip of colour to the top of the activity's decor view, sized to the height
 * CommonUtils2.getStatusBarHeight returns at construction. The two setters then show it or colour
 * it. Each instance adds its own strip.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 半透明状态栏下，在窗口顶部放一个与状态栏等高的着色 view
 */
public class TintManager {

    private final View mTintView;

    public TintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mTintView = new View(activity);
        // FrameLayout params with TOP gravity pin the strip over the status bar area; its height
        // is never recomputed.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                CommonUtils2.getStatusBarHeight(activity));
        params.gravity = android.view.Gravity.TOP;
        mTintView.setLayoutParams(params);
        mTintView.setVisibility(View.GONE);
        decor.addView(mTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        mTintView.setBackgroundColor(color);
    }
}
