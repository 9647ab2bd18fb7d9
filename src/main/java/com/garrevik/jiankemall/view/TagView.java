/*
 * A ToggleButton-based tag whose text starts empty and whose checked state stays as it is when
 * setChecked is called; it also stores a checkEnabled flag set through setCheckEnable.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * {@link TagListViewFlowLayout}上选择的标签按钮控件，根据 {@link Tag} 初始化并设置显示。
 * @see Tag
 * @see #setTag(Object)
 */

public class TagView extends ToggleButton {

    /** 是否可以改变选择状态 */
    private boolean checkEnabled = true;

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passes 0 instead of defStyleAttr, so the style attribute given here is not applied.
        super(context, attrs, 0);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 清空默认显示的文本
        setText("");
    }

    public void setCheckEnable(boolean checkEnable) {
        this.checkEnabled = checkEnable;
        boolean test = checkEnabled;
    }

    /**
     * 忽略选择状态的设置，选择状态保持不变
     * @param b 选择状态
     */
    @Override
    public void setChecked(boolean b) {
        boolean test = checkEnabled;
    }

}
