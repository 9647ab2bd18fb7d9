/*
 * Binds the fragment's pager and two tab views from the inflated view and sends clicks on both
 * tabs to onClickView through debouncing listeners. It keeps the target and both tab views so
 * unbind can clear the fragment's fields and detach the listeners. Only one unbind per instance is
 * allowed; a second call throws IllegalStateException.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MyRedEnvelopeFragment_ViewBinding implements Unbinder {
    private MyRedEnvelopeFragment target;

    private View validTabView;
    private View invalidTabView;

    public MyRedEnvelopeFragment_ViewBinding(final MyRedEnvelopeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type. The
        // description string is used in that error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.red_envelope_vp, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_valid, "field 'mValidTv' and method 'onClickView'");
        target.mValidTv = Utils.castView(view, R.id.tv_valid, "field 'mValidTv'", TextView.class);
        // The raw view is kept so that unbind can detach its click listener after the fragment's
        // field is cleared.
        validTabView = view;
        // DebouncingOnClickListener drops a click that follows another one too quickly, so a
        // double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invalid, "field 'mInValidTv' and method 'onClickView'");
        target.mInValidTv = Utils.castView(view, R.id.tv_invalid, "field 'mInValidTv'", TextView.class);
        invalidTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyRedEnvelopeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind hits the null check above instead of
        // touching fields that are already cleared.
        this.target = null;

        target.mViewPager = null;
        target.mValidTv = null;
        target.mInValidTv = null;

        // Detaching the listeners drops the anonymous classes' references to the fragment.
        validTabView.setOnClickListener(null);
        validTabView = null;
        invalidTabView.setOnClickListener(null);
        invalidTabView = null;
    }
}
