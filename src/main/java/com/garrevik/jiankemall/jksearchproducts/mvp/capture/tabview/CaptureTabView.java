/*
 * Builds a horizontal row of equal-width white text tabs from a list of titles and tracks which
 * one is selected. setTitleList copies the titles and rebuilds one TextView per title, tagging
 * each with its position. When a listener is set, a click on an unselected tab goes through
 * setTabIndex, which restyles the row, and then reports the index to the CaptureTabListener. The
 * selected tab uses the text_18 size in bold and the rest use text_16 in normal weight. Rebuilding
 * resets every label to the unselected style, so titles must be set before the selected index.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.tabview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc：启动扫码界面 选择的tab
 */

public class CaptureTabView extends LinearLayout {

    /**
     * -1 means no tab is selected, and any value that matches no tab leaves every label in the
     * unselected style.
     */
    private int selectedIndex = -1;
    private CaptureTabListener tabListener;
    private List<String> titles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();

    public CaptureTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CaptureTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 属性初始化
     */
    private void initView(Context context) {
        // 水平布局
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置默认选择的成员
     */
    public void setTabIndex(int index) {
        // An unchanged index skips restyling, so setting the same index again after a rebuild
        // leaves the new labels unbolded.
        if (index == selectedIndex) return;
        selectedIndex = index;
        updateTabStyles();
    }

    public int getTabIndex() {
        return selectedIndex;
    }

    /**
     * 设置文字列表
     */
    public void setTitleList(List<String> titles) {
        // A null list keeps the previous titles but still rebuilds the tabs from them.
        if (titles != null) {
            this.titles.clear();
            this.titles.addAll(titles);
        }
        buildTabs();
    }

    /**
     * 设置点击监听
     */
    public void setCaptureTabListener(CaptureTabListener listener) {
        this.tabListener = listener;
    }

    /**
     * 根据设置的参数label得到tabs数组
     */
    private void buildTabs() {
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_16));
            tv.setTextColor(0xffffffff);
            // Zero width with weight 1 shares the row's width equally among all tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            addView(tv, params);
            // 设置tag
            tv.setTag(i);
            tv.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Without a listener a click changes nothing but is still tracked.
                    if (tabListener != null) {
                        int index = (Integer) v.getTag();
                        // Clicking the already selected tab is tracked and returns without
                        // notifying the listener.
                        if (index == selectedIndex) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The selection is restyled before the listener is told, so getTabIndex
                        // already returns the new index inside onTabIndex.
                        setTabIndex(index);
                        tabListener.onTabIndex(index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tabViews.add(tv);
        }
    }


    /**
     * 更新样式
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tabLabel = (TextView) tabViews.get(i);
            // Example: with three tabs and selectedIndex 1, only the middle label is bold at the
            // larger size.
            if (i == selectedIndex) {
                applyTextStyle(tabLabel, getContext().getResources().getDimensionPixelSize(R.dimen.text_18), Typeface.BOLD);
            } else {
                applyTextStyle(tabLabel, getContext().getResources().getDimensionPixelSize(R.dimen.text_16), Typeface.NORMAL);
            }
        }
    }

    /**
     * 设置樣式
     */
    private void applyTextStyle(TextView textView, int textSize,int typeFace) {
        if (textView == null ) return;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTypeface(Typeface.defaultFromStyle(typeFace));
    }
}
