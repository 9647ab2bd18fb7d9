/*
 * Connects three rows of a privacy screen to the activity's shared onViewClicked handler by
 * finding each view in source and giving it a debouncing click listener. unbind undoes this once,
 * detaching the listeners and dropping all references.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;
    private View msgSettingView;
    private View permissionSettingView;
    private View privacyPolicyView;

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from source, and the string names the
        // handler in that error.
        msgSettingView = Utils.findRequiredView(source, R.id.rly_msg_setting, "method 'onViewClicked'");
        msgSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so the shared handler can tell the three rows
                // apart.
                target.onViewClicked(clickedView);
            }
        });
        permissionSettingView = Utils.findRequiredView(source, R.id.rly_permission_setting, "method 'onViewClicked'");
        permissionSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        privacyPolicyView = Utils.findRequiredView(source, R.id.rly_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // A second unbind call fails here because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners keeps later clicks from reaching the released activity.
        msgSettingView.setOnClickListener(null);
        msgSettingView = null;
        permissionSettingView.setOnClickListener(null);
        permissionSettingView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
