/*
 * LinearLayout that inflates a loading layout into itself and plays the frame animation set as the
 * background of its iv_loading image. Subclasses can supply another layout through getLayoutId;
 * when it has no iv_loading, start and stop do nothing.
 */
package com.garrevik.jiankemall.jkchat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;

public class JKLoadingLayout extends LinearLayout {
    protected Context context;
    protected ImageView loadingImage;
    protected AnimationDrawable animationDrawable;

    public JKLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public JKLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    protected void initView() {
        // getLayoutId is called from the constructor, so an override runs before the subclass's
        // own fields are initialised.
        View view = LayoutInflater.from(context).inflate(this.getLayoutId(), this);
        loadingImage = view.findViewById(R.id.iv_loading);
        if (loadingImage != null) {
            loadingImage.setBackgroundResource(R.drawable.loading);
            // The cast requires R.drawable.loading to be an animation-list drawable.
            animationDrawable = (AnimationDrawable) loadingImage.getBackground();
        }
    }

    protected void startLoading() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    protected void stopLoading() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    protected int getLayoutId() {
        return R.layout.layout_jkloading;
    }
}
