/*
 * Binds the error view field of PhotoSearchErrorActivity from the inflated view tree and clears it
 * again on unbind. ButterKnife's findRequiredViewAsType throws if the view is missing or is not a
 * JKErrorView. unbind may run only once.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;

public class PhotoSearchErrorActivity_ViewBinding implements Unbinder {

    private PhotoSearchErrorActivity target;

    public PhotoSearchErrorActivity_ViewBinding(PhotoSearchErrorActivity target, View source) {
        this.target = target;
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", JKErrorView.class);
    }

    @Override
    public void unbind() {
        PhotoSearchErrorActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call throw.
        this.target = null;
        t.mErrorView = null;
    }
}
