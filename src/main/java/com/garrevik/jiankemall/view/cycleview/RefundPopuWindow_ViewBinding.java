/*
 * Wires a RefundPopuWindow to its inflated content view. The constructor looks up twelve reason
 * views by id. It stores the first nine in the target's TextView fields and gives all twelve a
 * debouncing click listener that forwards to target.onViewClicked. Each looked-up view is also
 * kept here, so unbind can detach its listener without searching the layout again. unbind clears
 * the target's fields, removes every listener and drops every reference, and it may run only once.
 */
package com.garrevik.jiankemall.view.cycleview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class RefundPopuWindow_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private RefundPopuWindow target;
    /**
     * This field and the eleven below hold the view whose click listener was set, so unbind can
     * remove that listener directly.
     */
    private View reason1RefundView;
    private View reason2RefundView;
    private View reason3RefundView;
    private View reason4RefundView;
    private View reason5RefundView;
    private View reason6RefundView;
    private View reason7RefundView;
    private View reason8RefundView;
    private View reason9RefundView;
    private View reason10RefundView;
    private View reason11RefundView;
    private View reason12RefundView;

    /**
     * source is the popup's inflated content view. Every listed id must exist in it, or
     * findRequiredView throws, with the description string naming the field and method it was
     * needed for.
     */
    public RefundPopuWindow_ViewBinding(final RefundPopuWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_reason1_refund, "field 'mTvReason1Refund' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is stored in the target's
        // field, so a different widget type fails here rather than at first use.
        target.mTvReason1Refund = Utils.castView(view, R.id.tv_reason1_refund, "field 'mTvReason1Refund'", TextView.class);
        reason1RefundView = view;
        // The debouncing listener ignores further clicks until its reset runs on the main thread,
        // so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is forwarded; the popup reads its id to report the
                // chosen reason.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason2_refund, "field 'mTvReason2Refund' and method 'onViewClicked'");
        target.mTvReason2Refund = Utils.castView(view, R.id.tv_reason2_refund, "field 'mTvReason2Refund'", TextView.class);
        reason2RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason3_refund, "field 'mTvReason3Refund' and method 'onViewClicked'");
        target.mTvReason3Refund = Utils.castView(view, R.id.tv_reason3_refund, "field 'mTvReason3Refund'", TextView.class);
        reason3RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason4_refund, "field 'mTvReason4Refund' and method 'onViewClicked'");
        target.mTvReason4Refund = Utils.castView(view, R.id.tv_reason4_refund, "field 'mTvReason4Refund'", TextView.class);
        reason4RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason5_refund, "field 'mTvReason5Refund' and method 'onViewClicked'");
        target.mTvReason5Refund = Utils.castView(view, R.id.tv_reason5_refund, "field 'mTvReason5Refund'", TextView.class);
        reason5RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason6_refund, "field 'mTvReason6Refund' and method 'onViewClicked'");
        target.mTvReason6Refund = Utils.castView(view, R.id.tv_reason6_refund, "field 'mTvReason6Refund'", TextView.class);
        reason6RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason7_refund, "field 'mTvReason7Refund' and method 'onViewClicked'");
        target.mTvReason7Refund = Utils.castView(view, R.id.tv_reason7_refund, "field 'mTvReason7Refund'", TextView.class);
        reason7RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason8_refund, "field 'mTvReason8Refund' and method 'onViewClicked'");
        target.mTvReason8Refund = Utils.castView(view, R.id.tv_reason8_refund, "field 'mTvReason8Refund'", TextView.class);
        reason8RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason9_refund, "field 'mTvReason9Refund' and method 'onViewClicked'");
        target.mTvReason9Refund = Utils.castView(view, R.id.tv_reason9_refund, "field 'mTvReason9Refund'", TextView.class);
        reason9RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Ids ten through twelve get only a click binding: the lookup message names just the
        // method, and no field of the target is assigned.
        view = Utils.findRequiredView(source, R.id.tv_reason10_refund, "method 'onViewClicked'");
        reason10RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason11_refund, "method 'onViewClicked'");
        reason11RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reason12_refund, "method 'onViewClicked'");
        reason12RefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first while the target's own fields are still
        // cleared below.
        RefundPopuWindow target = this.target;
        if (target == null) {
            // A second unbind, or one after the target is gone, fails here instead of touching
            // views that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these drops the target's references to the inflated TextViews, which are the
        // same views held in reason1 through reason9 below.
        target.mTvReason1Refund = null;
        target.mTvReason2Refund = null;
        target.mTvReason3Refund = null;
        target.mTvReason4Refund = null;
        target.mTvReason5Refund = null;
        target.mTvReason6Refund = null;
        target.mTvReason7Refund = null;
        target.mTvReason8Refund = null;
        target.mTvReason9Refund = null;

        // Removing each listener breaks the path from the view back to the target through the
        // anonymous listener; only then is this binding's own reference dropped.
        reason1RefundView.setOnClickListener(null);

        reason1RefundView = null;
        reason2RefundView.setOnClickListener(null);

        reason2RefundView = null;
        reason3RefundView.setOnClickListener(null);

        reason3RefundView = null;
        reason4RefundView.setOnClickListener(null);

        reason4RefundView = null;
        reason5RefundView.setOnClickListener(null);

        reason5RefundView = null;
        reason6RefundView.setOnClickListener(null);

        reason6RefundView = null;
        reason7RefundView.setOnClickListener(null);

        reason7RefundView = null;
        reason8RefundView.setOnClickListener(null);

        reason8RefundView = null;
        reason9RefundView.setOnClickListener(null);

        reason9RefundView = null;
        // The click-only views are detached in the same way, although the target never held fields
        // for them.
        reason10RefundView.setOnClickListener(null);

        reason10RefundView = null;
        reason11RefundView.setOnClickListener(null);

        reason11RefundView = null;
        reason12RefundView.setOnClickListener(null);

        reason12RefundView = null;
    }
}
