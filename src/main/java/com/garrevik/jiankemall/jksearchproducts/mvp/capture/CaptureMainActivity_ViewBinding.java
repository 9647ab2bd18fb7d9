/*
 * Finds the ctv_tab view in the source as a CaptureTabView and stores it in the activity, throwing
 * an error that names the field if the view is missing. unbind clears that field and the target,
 * and a second unbind throws IllegalStateException.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.tabview.CaptureTabView;

public class CaptureMainActivity_ViewBinding implements Unbinder {
    private CaptureMainActivity target;

    public CaptureMainActivity_ViewBinding(CaptureMainActivity target, View source) {
        this.target = target;

        target.mTvTakePicTab = Utils.findRequiredViewAsType(source, R.id.ctv_tab, "field 'mTvTakePicTab'", CaptureTabView.class);
    }

    @Override
    public void unbind() {
        CaptureMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTakePicTab = null;
    }
}
