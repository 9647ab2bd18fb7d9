/*
 * A pull-to-refresh loading layout that uses a frame-animation drawable as the header image and a
 * "正在加载" subtext. The animation starts and the text shows only in the refreshing state. Pulling
 * and releasing hide the text, and reset hides the header image until the next pull shows it
 * again.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.garrevik.jiankemall.R;

/**
 * 下拉刷新的加载布局，加载时播放帧动画
 */
public class TweenAnimLoadingLayout extends LoadingLayout {
    /**
     * 执行动画
     */
    private AnimationDrawable animationDrawable;

    /**
     * 内容部分的文本显示
     */
    private final TextView subtextView;

    public TweenAnimLoadingLayout(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        mHeaderImage.setImageResource(R.drawable.pull_to_refresh_loading);
        // The cast requires pull_to_refresh_loading to be an animation-list drawable; the same
        // instance is started in refreshingImpl.
        animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_inner);
        // Sets 24 px padding on the left and right of the inner frame and none at top and bottom.
        frameLayout.setPadding(24, 0, 24, 0);
        subtextView = (TextView) frameLayout.findViewById(R.id.pull_to_refresh_subtext);
        // The text is shown only while refreshingImpl runs the animation; the other states hide it or
        // leave it hidden.
        subtextView.setText("正在加载");
    }

    @Override
    protected void pullToRefreshImpl() {
        mHeaderImage.setVisibility(View.VISIBLE);
        subtextView.setVisibility(View.GONE);
    }

    @Override
    protected void refreshingImpl() {
        // The text becomes visible together with the animation.
        animationDrawable.start();
        subtextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable drawable) {

    }

    @Override
    protected void releaseToRefreshImpl() {
        subtextView.setVisibility(View.GONE);
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {

    }

    @Override
    protected void resetImpl() {
        // clearAnimation removes view animations set on the image; the frame animation drawable is
        // a separate object.
        mHeaderImage.clearAnimation();
        // Hides the header image; pullToRefreshImpl makes it visible again.
        mHeaderImage.setVisibility(View.GONE);
    }

    @Override
    protected int getDefaultDrawableResId() {
        // Supplies the drawable id that the LoadingLayout base requests through this override.
        return R.drawable.loading_gif_1;
    }

}
