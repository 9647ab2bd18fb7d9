/*
 * Binds the activity's webView field: the constructor finds R.id.webView in the given root and
 * fails if it is absent or not a WebView, and unbind clears the field.
 */
package com.garrevik.jiankemall.newmodule.hospital.page;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class JKHospitalDetailShowActivity_ViewBinding implements Unbinder {
    private JKHospitalDetailShowActivity target;

    public JKHospitalDetailShowActivity_ViewBinding(JKHospitalDetailShowActivity target) {
        // Defaults the root to the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public JKHospitalDetailShowActivity_ViewBinding(JKHospitalDetailShowActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        JKHospitalDetailShowActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
