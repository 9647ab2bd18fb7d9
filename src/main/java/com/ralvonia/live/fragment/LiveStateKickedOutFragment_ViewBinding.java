/*
 * Connects the confirm button of the kicked-out screen to onOkClick through a debouncing click
 * listener. unbind removes that listener and drops the view reference. The button is not stored in
 * a fragment field, so unbind has no fragment fields to clear.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveStateKickedOutFragment_ViewBinding implements Unbinder {
    private LiveStateKickedOutFragment target;

    private View okView;

    public LiveStateKickedOutFragment_ViewBinding(LiveStateKickedOutFragment target, View source) {
        this.target = target;


        // findRequiredView throws if the layout has no okTV view.
        View okView = Utils.findRequiredView(source, R.id.okTV, "method 'onOkClick'");
        this.okView = okView;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        LiveStateKickedOutFragment target = this.target;
        // Calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        okView.setOnClickListener(null);
        okView = null;
    }
}
