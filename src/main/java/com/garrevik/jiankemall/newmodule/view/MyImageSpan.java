/*
 * An ImageSpan for a drawable resource that is always drawn on the text baseline instead of the
 * bottom of the line.
 */
package com.garrevik.jiankemall.newmodule.view;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * 文字后面的小图标（如发票说明的问号）
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId, ImageSpan.ALIGN_BASELINE);
    }
}
