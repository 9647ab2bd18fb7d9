/*
 * Binds JKHospitalDetailActivity's views. The constructor looks up each required view by id in a
 * source view and assigns the activity's fields. It attaches debouncing click listeners to the
 * title bar and the back button, and both forward to onViewClicked. unbind nulls the fields and
 * detaches those listeners, and throws if called a second time.
 */
package com.garrevik.jiankemall.newmodule.hospital;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

public class JKHospitalDetailActivity_ViewBinding implements Unbinder {
    private JKHospitalDetailActivity target;

    private View rlyTitleView;
    private View backView;

    public JKHospitalDetailActivity_ViewBinding(JKHospitalDetailActivity target) {
        // Without an explicit source, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public JKHospitalDetailActivity_ViewBinding(final JKHospitalDetailActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mJKErrorView = Utils.findRequiredViewAsType(source, R.id.error_view,
                "field 'mJKErrorView'", JKErrorView.class);
        // ly_title is both a field and a click target, so it is looked up once and then cast for
        // the field.
        View view = Utils.findRequiredView(source, R.id.ly_title,
                "field 'mRlyTitle' and method 'onViewClicked'");
        target.mRlyTitle = Utils.castView(view, R.id.ly_title, "field 'mRlyTitle'",
                RelativeLayout.class);
        rlyTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTvTitle'", TextView.class);
        // mVbg is a plain View, so no type cast is needed.
        target.mVbg = Utils.findRequiredView(source, R.id.v_bg, "field 'mVbg'");
        // iv_back has no field; the reference is kept in backView only so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        JKHospitalDetailActivity target = this.target;
        // target is cleared on the first unbind, so a second call fails here instead of touching
        // nulled references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mJKErrorView = null;
        target.mRlyTitle = null;
        target.mTvTitle = null;
        target.mVbg = null;

        rlyTitleView.setOnClickListener(null);
        rlyTitleView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
