/*
 * Binds the waiting screen's cover image, start-time text and countdown text to the fragment's
 * fields, and unbind sets those three fields back to null. Because no listeners are attached,
 * unbind has nothing else to undo.
 */
package com.ralvonia.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveStateWaitingFragment_ViewBinding implements Unbinder {
    private LiveStateWaitingFragment target;


    public LiveStateWaitingFragment_ViewBinding(LiveStateWaitingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or is not of the requested class.
        target.screenshotIV = Utils.findRequiredViewAsType(source, R.id.screenshotIV, "field 'screenshotIV'", ImageView.class);
        target.startTimeTV = Utils.findRequiredViewAsType(source, R.id.liveTimeTV, "field 'startTimeTV'", TextView.class);
        target.timeCountdownTV = Utils.findRequiredViewAsType(source, R.id.timeCountdownTV, "field 'timeCountdownTV'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveStateWaitingFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The countdown handler in the fragment writes to timeCountdownTV, and its pending ticks
        // are removed in onStop.
        target.screenshotIV = null;
        target.startTimeTV = null;
        target.timeCountdownTV = null;

    }
}
