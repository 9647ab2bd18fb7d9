/*
 * Binds LiveActivity's three container fields to their views by id, failing during construction if
 * any view is missing or of the wrong type. unbind clears those fields again.
 */
package com.ralvonia.live.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveActivity_ViewBinding implements Unbinder {
    private LiveActivity activity;

    public LiveActivity_ViewBinding(LiveActivity activity, View view) {
        this.activity = activity;
        activity.stateContainer = Utils.findRequiredViewAsType(view, R.id.state_container, "field 'stateContainer'", FrameLayout.class);
        activity.surfaceContainer = Utils.findRequiredViewAsType(view, R.id.surface_container, "field 'surfaceContainer'", FrameLayout.class);
        activity.buttonContainer = Utils.findRequiredViewAsType(view, R.id.button_container, "field 'buttonContainer'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        LiveActivity target = activity;
        // A second unbind throws because the first one cleared the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.stateContainer = null;
        target.surfaceContainer = null;
        target.buttonContainer = null;
    }
}
