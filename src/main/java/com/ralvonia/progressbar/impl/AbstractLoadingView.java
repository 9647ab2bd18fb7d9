/*
 * Base FrameLayout for the loading state: construction first installs a click handler covering the
 * whole view, then calls the subclass's initView to build its content, and subclasses supply
 * startLoading. Unlike the other state views it holds no button listener.
 */
package com.ralvonia.progressbar.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvonia.progressbar.callback.LoadingStateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AbstractLoadingView extends FrameLayout implements LoadingStateCallback {

    public AbstractLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both calls run before the subclass constructor body and field initializers, so initView
        // cannot rely on subclass fields already being set.
        setupClickListener();
        initView();
    }

    // Consumes clicks on the view; only reports them to analytics
    @SensorsDataInstrumented
    private static void trackClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected void setupClickListener() {
        setOnClickListener(view -> trackClick(view));
    }

    protected abstract void initView();

}
