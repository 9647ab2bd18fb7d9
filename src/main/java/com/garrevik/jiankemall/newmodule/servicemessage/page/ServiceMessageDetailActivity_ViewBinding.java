/*
 * Fills the activity's list field and error-view field by looking up their ids in a source view,
 * and clears both fields again on unbind. Both lookups are required, so a layout that lacks either
 * id fails at bind time.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class ServiceMessageDetailActivity_ViewBinding implements Unbinder {
    private ServiceMessageDetailActivity target;

    public ServiceMessageDetailActivity_ViewBinding(ServiceMessageDetailActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceMessageDetailActivity_ViewBinding(ServiceMessageDetailActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", SMErrorView.class);
    }

    @Override
    public void unbind() {
        ServiceMessageDetailActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mErrorView = null;
    }
}
