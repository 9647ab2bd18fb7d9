/*
 * A TextView subtype that adds no behaviour; both constructors only pass code and layout inflation
 * through to TextView.
 */
package com.garrevik.jiankemall.newmodule.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页广播楼层的广告文字
 */
public class TextViewAd extends TextView {

    public TextViewAd(Context context) {
        super(context);
    }

    public TextViewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
