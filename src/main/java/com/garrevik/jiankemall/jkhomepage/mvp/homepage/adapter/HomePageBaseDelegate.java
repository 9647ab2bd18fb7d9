/*
 * Builds rounded rectangle backgrounds for home page list item delegates. createBackground
 * converts getRadiusDp to pixels and passes it to createRoundDrawable. Subclasses can therefore
 * change the rounding, the full-width flag and the default color by overriding the small hook
 * methods, while refresh stays a no-op hook.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;

/**
 * Base for home page list delegates; it keeps the inflater, the scale and the width for
 * subclasses.
 */
public abstract class HomePageBaseDelegate<T> implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<T> {

    protected LayoutInflater inflater;
    protected Context context;
    protected int width;
    protected double scale;

    public HomePageBaseDelegate(Context context, double scale, int width) {
        this.context = context;
        this.scale = scale;
        inflater = LayoutInflater.from(context);
        this.width = width;
    }

    protected Drawable createRoundDrawable(float radius, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(color);
        return shape;
    }

    protected Drawable createBackground(int color) {
        // The radius is 10 dp by default, converted to pixels with the application instance rather
        // than the delegate's context.
        return createRoundDrawable(CommonUtils2.dp2px(BaseApplication.getInstance(), getRadiusDp()), color);
    }

    /**
     * 刷新界面数据，默认不做处理
     */
    public void refresh() {

    }

    protected boolean isFullWidth() {
        return false;
    }

    /**
     * 背景圆角半径，单位dp
     */
    protected int getRadiusDp() {
        return 10;
    }

    protected int getDefaultColor() {
        // Opaque white in ARGB.
        return 0xffffffff;
    }
}
