/*
 * Connects BaseWebViewActivity's annotated fields to views found in source and routes btn_refresh
 * to its onClick through a debouncing listener. unbind reverses both and may run only once.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkwebviewcontainer.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
    private BaseWebViewActivity target;

    private View refreshView;

    public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if its id is missing from source, so these fields are non-null once
        // construction finishes.
        target.mRlyContainer = Utils.findRequiredViewAsType(source, R.id.rly_wv_container, "field 'mRlyContainer'", RelativeLayout.class);
        target.mLyNoNet = Utils.findRequiredViewAsType(source, R.id.ly_no_net, "field 'mLyNoNet'", LinearLayout.class);
        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
        target.mNoticeRyt = Utils.findRequiredViewAsType(source, R.id.ryt_notice, "field 'mNoticeRyt'", RelativeLayout.class);
        target.mNoticeIv = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mNoticeIv'", ImageView.class);
        target.mNoticeRedPView = Utils.findRequiredView(source, R.id.view_notice_red_point, "field 'mNoticeRedPView'");
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
        // Kept so that unbind can remove the refresh button's click listener.
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseWebViewActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards, the activity's null checks such as mPbLoading != null treat these views as
        // gone.
        target.mRlyContainer = null;
        target.mLyNoNet = null;
        target.mPbLoading = null;
        target.mNoticeRyt = null;
        target.mNoticeIv = null;
        target.mNoticeRedPView = null;

        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
