/*
 * Pull-to-refresh header that shows a frame animation, not the library's rotating or flipping
 * image. The constructor swaps in an animation-list drawable and looks up three text views inside
 * the library's inner frame. Each state callback from the library base then toggles these. Pulling
 * and releasing hide the loading subtext, refreshing starts the animation and shows it, and reset
 * restores the pull texts.
 */
package com.garrevik.jiankemall.basemodule.view.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.garrevik.jiankemall.basemodule.R;

public class TweenAnimLoadingLayout extends LoadingLayout {

    private final TextView loadingSubText, pullSubText, titleText;
    /**
     * Taken once from the header image in the constructor and started in refreshingImpl.
     */
    private AnimationDrawable loadingAnimation;

    public TweenAnimLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        mHeaderImage.setImageResource(R.drawable.baselib_pull_to_refresh_loading);
        // The cast requires baselib_pull_to_refresh_loading to be an animation-list; any other
        // drawable type throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) mHeaderImage.getDrawable();

        FrameLayout inner = (FrameLayout) findViewById(com.handmark.pulltorefresh.library.R.id.fl_inner);
        // setPadding takes raw pixels, so these 24 px side paddings do not scale with screen
        // density.
        inner.setPadding(24,0,24,0);
        loadingSubText = (TextView) inner.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_subtext);
        pullSubText    = (TextView) inner.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text);
        titleText = (TextView) inner.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_text);

        // This subtext keeps this fixed text; the state methods only show or hide it.
        loadingSubText.setText("正在加载");
    }

    @Override
    protected int getDefaultDrawableResId() {
        // Gives the base class this drawable as its default image id.
        return R.drawable.loading_gif_1;
    }

    @Override
    protected void pullToRefreshImpl() {
        mHeaderImage.setVisibility(View.VISIBLE);
        loadingSubText.setVisibility(View.GONE);
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {

    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    @Override
    protected void refreshingImpl() {
        loadingAnimation.start();
        loadingSubText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void releaseToRefreshImpl() {
        loadingSubText.setVisibility(View.GONE);
    }

    @Override
    protected void resetImpl() {
        // Clears any view animation and shows the image again, then puts the title and pull
        // subtext back to their pull-down texts.
        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.VISIBLE);
        if (loadingSubText != null) {
            loadingSubText.setVisibility(View.GONE);
        }
        if (titleText != null) {
            titleText.setText(R.string.pull_to_refresh_header);
        }
        if (pullSubText != null) {
            pullSubText.setText("下拉刷新");
        }
    }
}
