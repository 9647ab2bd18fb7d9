/*
 * Connects DemoActivity's refresh button to its onClick method and later disconnects it. The
 * constructor looks the button up in the source view and attaches a debouncing listener that
 * forwards taps to the activity. unbind removes that listener and drops both references, and it
 * can succeed only once.
 */
package com.garrevik.jiankemall.basemodule.environment.demo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.R;

public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity activity;

    private View refreshButton;

    public DemoActivity_ViewBinding(final DemoActivity target, View source) {
        this.activity = target;

        // The description string appears in the error raised when the required view is missing
        // from the layout.
        refreshButton = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
        refreshButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind() {
        // A null activity means bindings were already cleared, so a second unbind throws instead
        // of touching the button field, which is null by then.
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        refreshButton.setOnClickListener(null);
        refreshButton = null;
    }
}
