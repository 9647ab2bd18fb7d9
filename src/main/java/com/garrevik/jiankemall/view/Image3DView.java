/*
 * Adds no behaviour to ImageView; the two constructors let an item be built in code or inflated
 * from layout XML.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 3D 轮换中的一张图片；Image3DSwitchView 按它离中间的距离转动和缩放它
 */
public class Image3DView extends ImageView {

	public Image3DView(Context context) {
		super(context);
	}

	public Image3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
