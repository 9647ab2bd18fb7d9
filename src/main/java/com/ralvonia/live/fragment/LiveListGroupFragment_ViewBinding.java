/*
 * Binds the tab strip and the pager of the tabbed live-list container to the fragment's fields,
 * and unbind clears both fields. There are no listeners to detach, because the fragment wires the
 * tabs to the pager itself.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvonia.live.R;

public class LiveListGroupFragment_ViewBinding implements Unbinder {
    private LiveListGroupFragment target;

    public LiveListGroupFragment_ViewBinding(LiveListGroupFragment target, View source) {
        this.target = target;

        // Both lookups throw if the view is missing or has the wrong type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LiveListGroupFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
