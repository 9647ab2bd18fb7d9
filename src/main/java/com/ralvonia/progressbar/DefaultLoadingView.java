/*
 * Shows a full-size loading state whose icon is a frame animation. The view starts hidden.
 * startLoading starts the animation, and it is stopped by any setVisibility call other than
 * VISIBLE or by detaching from the window. Hiding the view through ProgressManager therefore also
 * halts the animation.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DefaultLoadingView extends AbstractLoadingView {

    private ImageView loadingView;
    /**
     * Set on the first startLoading call and null before that, which the stop checks allow for.
     */
    private AnimationDrawable animation;

    public DefaultLoadingView(Context context) {
        this(context, null);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs, int defStatusAttr) {
        super(context, attrs, defStatusAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_loading_view, this);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);

        loadingView = findViewById(R.id.loadingIV);
        // keeps clicks from reaching the views underneath while loading
        setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
    }

    @Override
    public void startLoading() {
        // The loadingIV drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException. The view is not made visible here; the caller does that first.
        animation = (AnimationDrawable) loadingView.getDrawable();
        animation.start();
    }

    private void stopAnimation() {
        if (animation != null && animation.isRunning()) animation.stop();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops an animation that is still running when the view leaves the window, even if the
        // view was never hidden.
        if (animation != null && animation.isRunning()) animation.stop();
        super.onDetachedFromWindow();
    }
}
