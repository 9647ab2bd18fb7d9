/*
 * Binds the live-list page's empty panel, no-network panel, refresh layout and recycler view to
 * the fragment's fields, and links the reload button to onReloadClick. unbind nulls those fields
 * and detaches the reload listener. After unbind, the fragment's null checks on the refresh layout
 * and empty panel skip their work.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveListFragment_ViewBinding implements Unbinder {
    private LiveListFragment target;

    private View reloadView;

    public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
        this.target = target;

        target.emptyLL = Utils.findRequiredView(source, R.id.emptyLL, "field 'emptyLL'");
        target.noNetRL = Utils.findRequiredView(source, R.id.noNetRL, "field 'noNetRL'");
        // findRequiredViewAsType throws if the view is missing or is not of the given class.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.liveListRV = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'liveListRV'", RecyclerView.class);
        // The reload button is bound only for its click and is not stored in a fragment field.
        View reloadView = Utils.findRequiredView(source, R.id.reloadBtn, "method 'onReloadClick'");
        this.reloadView = reloadView;
        reloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReloadClick();
            }
        });
    }

    @Override
    public void unbind() {
        LiveListFragment target = this.target;
        // Calling unbind twice throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emptyLL = null;
        target.noNetRL = null;
        target.smartRefreshLayout = null;
        target.liveListRV = null;

        // The listener is removed so later clicks no longer reach the fragment.
        reloadView.setOnClickListener(null);
        reloadView = null;
    }
}
