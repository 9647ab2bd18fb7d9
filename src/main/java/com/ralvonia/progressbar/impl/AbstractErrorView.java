/*
 * Base FrameLayout for the error state: construction first installs a click handler covering the
 * whole view, then calls the subclass's initView to build its content. Subclasses implement the
 * ErrorStateCallback overloads and can call the stored button listener.
 */
package com.ralvonia.progressbar.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvonia.progressbar.callback.ButtonClickListener;
import com.ralvonia.progressbar.callback.ErrorStateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AbstractErrorView extends FrameLayout implements ErrorStateCallback {
    /**
     * Null until setOnErrorButtonClickListener is called, so subclasses must check it before
     * invoking.
     */
    protected ButtonClickListener buttonClickListener;

    public void setOnErrorButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public AbstractErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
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
